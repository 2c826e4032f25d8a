// Stand-in for the correlation engine's class: the severity of an alarm.
package com.hp.uca.expert.alarm;

public enum PerceivedSeverity {
	Critical, Major, Minor, Warning, Indeterminate, Cleared
}
