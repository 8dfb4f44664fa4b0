/*
 * Abstract base type that the component builder returns as the injector.
 */
package com.garvirio.game;

public abstract class AbstractApplicationInjector implements ApplicationInjector {}
