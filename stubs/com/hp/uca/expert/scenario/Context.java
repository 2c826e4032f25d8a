// Stand-in for the correlation engine's class: the problem or propagation context a policy runs in.
package com.hp.uca.expert.scenario;

public class Context {

	private final String name;

	public Context(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
