// Stand-in for the correlation engine's class: holds the key and value pair handed to actions.
package com.hp.uca.expert.vp.common.interfaces;

public interface CommonActions {

	/** A key with its value. */
	class KS {
		private final String key;
		private final Object value;

		public KS(String key, Object value) {
			this.key = key;
			this.value = value;
		}

		public String getKey() {
			return key;
		}

		public Object getValue() {
			return value;
		}
	}
}
