/*
 * Game manager that also exposes a replaceable callback dispatcher for message processing.
 */
package com.garvirio.gamecommon.baseGame.managers;

import app.network.CallbackDispatcher;

public interface MessageGameManager extends GameManager2 {

    CallbackDispatcher getMsgLibProcessor();

    void setMsgLibProcessor(CallbackDispatcher processor);
}
