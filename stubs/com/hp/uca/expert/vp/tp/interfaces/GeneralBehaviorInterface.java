// Stand-in for the correlation engine's class: the general behaviour of topology propagation.
package com.hp.uca.expert.vp.tp.interfaces;

public interface GeneralBehaviorInterface {
}
