// Stand-in for the correlation engine's class: the general behaviour of automation.
package com.cytalia.uca.expert.vp.auto.interfaces;

public interface GeneralBehaviorInterface {
}
