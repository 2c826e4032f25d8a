// Stand-in for the correlation engine's class: the holder of the callbacks that the engine runs when
// the ticket gateway answers an action. This stand-in names the holder only.
package com.hp.uca.expert.vp.common.actions.uttl;

public class UTTLTroubleTicketActionsFactoryCallbacks {
}
