// Stand-in for the correlation engine's class: an automation policy.
package com.cytalia.uca.expert.vp.auto.interfaces;

public interface AutomationInterface {
}
