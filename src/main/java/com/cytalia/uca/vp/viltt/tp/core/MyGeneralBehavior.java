package com.cytalia.uca.vp.viltt.tp.core;

import com.hp.uca.expert.vp.tp.core.GeneralBehaviorDefault;
import com.hp.uca.expert.vp.tp.interfaces.GeneralBehaviorInterface;

import org.slf4j.LoggerFactory;

/**
 * General topology propagation behaviour of this scenario, logging under its own logger.
 */
public class MyGeneralBehavior extends GeneralBehaviorDefault implements GeneralBehaviorInterface {
	
	// General behavior class constructor
   public MyGeneralBehavior(){
	   // Hands this class's logger to the parent so inherited propagation behaviour logs under
	   // this class name.
	   super(LoggerFactory.getLogger(MyGeneralBehavior.class));
   }
}
