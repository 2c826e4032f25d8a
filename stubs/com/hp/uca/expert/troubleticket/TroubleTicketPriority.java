// Stand-in for the correlation engine's class: the priority of a trouble ticket.
package com.hp.uca.expert.troubleticket;

public enum TroubleTicketPriority {
	Critical, Major, Minor, Warning, Indeterminate
}
