package com.cytalia.uca.vp.viltt.auto.core;

import com.cytalia.uca.expert.vp.auto.core.GeneralBehaviorDefault;
import com.cytalia.uca.expert.vp.auto.interfaces.GeneralBehaviorInterface;

import org.slf4j.LoggerFactory;

/**
 * General automation behaviour of this scenario, logging under its own logger.
 */
public class MyGeneralBehavior extends GeneralBehaviorDefault implements GeneralBehaviorInterface {
	
	// General behavior class constructor
   public MyGeneralBehavior(){
	   // The logger is handed to the parent constructor, so every inherited general behaviour logs
	   // under this class name.
	   super(LoggerFactory.getLogger(MyGeneralBehavior.class));
   }
}
