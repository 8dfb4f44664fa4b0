/*
 * Keeps one TCP connection to a configured server on a background thread that runs a state machine
 * pass after pass, reading incoming bytes into a MessageBuffer for parsing and writing queued
 * requests one at a time. The public onLoop starts that thread or wakes it to open a connection,
 * and disconnect stops it, while callers poll isOpened or isOpenFailed and ConnectionListener
 * receives the callbacks. The connection state, the attempt counters and the request queue are
 * shared between the caller's thread and the connector thread. After an open failure a wait/notify
 * on the thread object parks the loop until the next onLoop.
 */
package app.network;

import com.garvirio.gamecommon.util.Config;

import app.errors.ErrorHandlerImpl;
import app.lobby.AppTypes.ErrorCode;
import app.text.AppUtils;
import app.text.Log2;
import protocol.MessageBuffer;
import protocol.MessageListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.util.concurrent.LinkedBlockingQueue;

public class TcpConnector {
    /**
     * Reconnect budget: onReconnectSucceeded, onLoop and resetAttempts set it back to 60, and
     * onReconnected uses one per failed reconnect pass.
     */
    private int reconnectAttempts = 60;
    /**
     * Only onServerUnavailable2 decrements this; once it is 0, openConnection tries no address and
     * parks the thread.
     */
    private int openAttempts = 3;

    private ConnectorThread thread;
    /**
     * Thread handed off by disconnect that may still be finishing its pass; the next onLoop joins
     * it so the old loop has ended before a new one starts.
     */
    private ConnectorThread stoppedThread;
    /**
     * Set by onLoop under the thread's monitor and checked by waitForNotify before it waits, so a
     * request made just before the wait is not lost.
     */
    private volatile boolean connectRequested;
    private InputStream is;
    private ReadableByteChannel readChannel;
    private OutputStream os;
    private WritableByteChannel writeChannel;
    private Socket socket;
    private ConnectionState state = ConnectionState.NONE;
    private ConnectionListener listener;
    /**
     * Requests stay queued until written; writeRequest removes the head only after a write that
     * did not return -1.
     */
    private LinkedBlockingQueue<Request> requestQueue;
    private MessageBuffer buffer;

    public TcpConnector(ConnectionListener listener, MessageListener messageListener) {
        this.listener = listener;
        this.requestQueue = new LinkedBlockingQueue<>();
        this.buffer = new MessageBuffer(messageListener);
    }

    // A negative read or write result means the connection is lost
    private void checkConnectionResult(int bytesReadLenght, int bytesWriteLenght) {
        if (bytesReadLenght < 0 || bytesWriteLenght < 0) {
            state = ConnectionState.CONNECTION_LOST;
        }
    }

    /**
     * Records the first open as failed and tells the listener; openConnection and onReconnected
     * call it just before parking the thread.
     */
    private void onReconnecting() {
        Log2.notice("TcpConnector - openConnectionFailed");
        state = ConnectionState.CONNECTION_OPEN_FAILED;
        listener.onOpenFailed();
    }

    /**
     * Records a successful first connect and drops any requests queued before the connection
     * existed.
     */
    private void onOpenFailed() {
        Log2.notice("TcpConnector - openConnectionSuccess");
        state = ConnectionState.CONNECTION_OPENED;
        listener.onConnectionOpened();
        requestQueue.clear();
    }

    /**
     * Handles a failed reconnect pass: while reconnectAttempts is not negative it tells the
     * listener and uses one attempt; once it falls below zero it reports an open failure and parks
     * until onLoop.
     */
    private void onReconnected() {
        Log2.notice("TcpConnector - reconnectFailed");
        if (reconnectAttempts < 0) {
            onReconnecting();
            waitForNotify();
        } else {
            notifyReconnecting();
            reconnectAttempts--;
        }
    }

    /**
     * Restores the full reconnect budget and drops requests queued while the connection was down.
     */
    private void onReconnectSucceeded() {
        Log2.notice("TcpConnector - reconnectSuccess");
        state = ConnectionState.CONNECTION_OPENED;
        reconnectAttempts = 60;
        listener.onReconnected();
        requestQueue.clear();
    }

    /**
     * Stop action of the connector thread, run once after its loop ends because disconnect cleared
     * running.
     */
    private void handleConnectionLost() {
        closeSocket();
        state = ConnectionState.CONNECTION_LOST;
    }

    private void notifyReconnecting() {
        listener.onReconnecting();
    }

    /**
     * Returns the bytes read, 0 when the 50 ms socket timeout passes with no data, or -1 at end of
     * stream; parsing runs only when bytes arrived.
     */
    private int readFrom(ReadableByteChannel readChannel) throws IOException {
        int bytesReadLenght = 0;

        try {
            bytesReadLenght = readChannel.read(buffer.getReadBuffer());

            if (bytesReadLenght > 0) {
                // flip to read, now is the position at start
                buffer.flipRead();
                buffer.parseAll();
            }
        } catch (SocketTimeoutException e) {
        }

        return bytesReadLenght;
    }

    /**
     * One pass of the loop. While open, a pass does one read and at most one write; a -1 from
     * either makes the state CONNECTION_LOST, which the next pass handles by waiting 2 s and
     * reconnecting.
     */
    private void runStateMachine() {
        try {
            switch (state) {
                    case CONNECTION_OPENED:
                        int readBytes = readFrom(readChannel);
                        int writeBytes = writeRequest(writeChannel);
                        checkConnectionResult(readBytes, writeBytes);
                        listener.onLoop();
                        Thread.sleep(20);
                        break;
                    case TRYING_TO_OPEN_CONNECTION:
                        openConnection();
                        break;
                    case SERVER_UNAVAILABLE:
                        listener.onServerUnavailable();
                        // An unavailable server is shown to the listener, then after 5 s the whole
                        // open sequence runs again.
                        Thread.sleep(5000L);
                        openConnection();
                        break;
                    case TRYING_RECONNECT:
                    case CONNECTION_LOST:
                        Thread.sleep(2000L);
                        reconnect();
                        break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log2.errorWithCause(e, "TcpConnector");

            switch (state) {
                case CONNECTION_OPENED: // An open connection failed: switch to reconnecting
                    state = ConnectionState.TRYING_RECONNECT;
                    notifyReconnecting();
                    Log2.notice("TcpConnector - connection error occured, reconnecting");
                    break;
                // The state is left as it is, so the next pass waits 5 s and tries again.
                case SERVER_UNAVAILABLE:
                    break;
                default: // Otherwise wait until the thread is notified
                    Log2.notice("TcpConnector - connection error occured with first connect, waiting for notify");
                    waitForNotify();
            }
        }
    }

    private void closeSocket() {
        try {
            if (socket != null && !socket.isClosed()) {
                socket.close();
            }
        } catch (IOException e) {
            Log2.errorWithCause(e, "Fail socket.close() -> nie udalo sie zamknac socketa");
        }
    }

    /**
     * Tries the three configured urls in order on the same port; each failure may change the state
     * through tryConnect's catch block.
     */
    private boolean tryConnectAddresses() {
        Config conf = listener.getConfig();
        // stops at the first address that connects
        return tryConnect(conf.serverAddress.urls[0], conf.serverPort)
                || tryConnect(conf.serverAddress.urls[1], conf.serverPort)
                || tryConnect(conf.serverAddress.urls[2], conf.serverPort);
    }

    private boolean tryConnect(String address, int port) {
        try {
            // Buffers are cleared before each attempt so bytes from a previous socket are not
            // parsed with the new stream.
            buffer.resetBuffers();
            Log2.notice("Trying to open connection with address: %s, port: %s", address, port);

            closeSocket();
            socket = new Socket(address, port);
            is = socket.getInputStream();
            readChannel = Channels.newChannel(is);

            os = socket.getOutputStream();
            writeChannel = Channels.newChannel(os);
            // The 50 ms read timeout keeps readFrom from blocking, so queued requests are still
            // written and listener.onLoop still runs while the server is silent.
            socket.setSoTimeout(50);
            socket.setSendBufferSize(1024 * 1024);
            socket.setReceiveBufferSize(1024 * 1024);
            socket.setTcpNoDelay(true);

            AppUtils.initLocalIps(socket.getInetAddress() instanceof Inet4Address);

            Log2.notice("Connection opened with address: %s, port: %s", address, port);
            return true;

        } catch (Exception e) {
            // On a first open a failure becomes CONNECTION_OPEN_FAILED; on an open or reconnecting
            // connection it becomes CONNECTION_LOST and the listener hears of reconnecting.
            if (ConnectionState.TRYING_TO_OPEN_CONNECTION.equals(state)) {
                state = ConnectionState.CONNECTION_OPEN_FAILED;
            } else if (ConnectionState.CONNECTION_OPENED.equals(state) || ConnectionState.TRYING_RECONNECT.equals(state)) {
                state = ConnectionState.CONNECTION_LOST;
                notifyReconnecting();
            }
            Log2.notice("Can't connect to address: %s, port: %s", address, port);
            e.printStackTrace();
        }
        return false;
    }

    private void openConnection() {
        // Cleared before trying, so only an onLoop that arrives during this attempt makes the
        // later waitForNotify return at once.
        connectRequested = false;
        if (openAttempts == 0 || !tryConnectAddresses()) {
            closeSocket();
            onReconnecting();
            waitForNotify();
            Log2.notice("TcpConnector - trying to reconnect. Connection attempts: %d", openAttempts);
        } else {
            onOpenFailed();
        }
    }

    private void reconnect() {
        // Once reconnectAttempts is 0 no address is tried and the pass goes straight to
        // onReconnected.
        if (reconnectAttempts == 0 || !tryConnectAddresses()) {
            closeSocket();
            onReconnected();
            Log2.notice("TcpConnector - trying to reconnect. Connection attempts: %d", reconnectAttempts);
        } else {
            onReconnectSucceeded();
        }
    }

    /**
     * Parks the connector thread on its own monitor until onLoop or disconnect notifies it, and
     * returns at once when no thread is set. A wake-up from onLoop switches to
     * TRYING_TO_OPEN_CONNECTION; after disconnect the state is kept and the loop ends because
     * running is false.
     */
    private void waitForNotify() {
        if (thread != null) {
            synchronized (thread) {
                try {
                    if (!connectRequested) {
                        thread.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (connectRequested) {
                    connectRequested = false;
                    state = ConnectionState.TRYING_TO_OPEN_CONNECTION;
                }
            }
        }
    }

    /**
     * Sends at most one request per pass: the head is serialized into the shared buffer and
     * written, then the listener is told, its time is stamped and it leaves the queue.
     */
    private int writeRequest(WritableByteChannel writeChannel) throws IOException {
        int write = 0;
        if (!requestQueue.isEmpty()) {
            Request request = requestQueue.peek();
            request.execute(buffer);

            buffer.flipWrite();

            write = writeChannel.write(buffer.getWriteBuffer());

            if (write != -1) {
                buffer.compactWrite();
                request.getListener().onSucceedRequestSend(request);
                request.setCreatedAt(System.currentTimeMillis());
                Log2.notice("%s.write: %s = %d", getClass().getSimpleName(), request.getClass().getSimpleName(), request.getType());
                requestQueue.remove();
            } else {
                request.getListener().onFailedRequestSend(request);
                ErrorHandlerImpl.getInstance().reportWithParams(ErrorCode.DEVEL, "TcpConnector write onFailedRequestSend: " + request.getClass().getName());
            }
        }

        return write;
    }

    public void addRequest(Request request) {
        requestQueue.add(request);
    }

    /**
     * Starts connecting: waits for a thread stopped by disconnect, resets both attempt budgets and
     * the state, then starts a connector thread or wakes the parked one. Being synchronized with
     * disconnect keeps the two thread fields consistent.
     */
    public synchronized void onLoop() {
        if (Log2.noticeEnabled) {
            Log2.notice("TcpConnector - connect -> %s", Log2.formatStackTrace(Thread.currentThread().getStackTrace()));
        }
        if (stoppedThread != null && stoppedThread != Thread.currentThread()) {
            try {
                stoppedThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            stoppedThread = null;
        }
        reconnectAttempts = 60;
        openAttempts = 3;
        state = ConnectionState.TRYING_TO_OPEN_CONNECTION;

        if (thread == null) {
            TcpConnector self = this;
            // The connector thread runs runStateMachine repeatedly and handleConnectionLost once
            // when it stops.
            thread = new ConnectorThread(self::runStateMachine, self::handleConnectionLost);
            thread.running = true;
            thread.start();
        } else {
            synchronized (thread) {
                // Set under the monitor waitForNotify uses, so the parked thread either sees the
                // flag before waiting or is woken by this notify.
                connectRequested = true;
                thread.notify();
            }
        }
    }

    public synchronized void disconnect() {
        if (Log2.noticeEnabled) {
            Log2.notice("TcpConnector - disconnect -> %s", Log2.formatStackTrace(Thread.currentThread().getStackTrace()));
        }

        if (thread != null) {
            thread.running = false;

            synchronized (thread) {
                thread.notify();
            }
            // The thread is not joined here; it finishes its current pass and then closes the socket
            // through its stop action, and the next onLoop waits for it to end.
            stoppedThread = thread;
            thread = null;
        }
    }

    public boolean isOpenFailed() {
        return ConnectionState.CONNECTION_OPEN_FAILED.equals(state);
    }

    public boolean isOpened() {
        return ConnectionState.CONNECTION_OPENED.equals(state);
    }

    /**
     * Counts one unavailable response against openAttempts; from a reset value of 3, the third
     * call leaves 0, so the following openConnection gives up and parks.
     */
    public void onServerUnavailable2() {
        openAttempts--;
        state = ConnectionState.SERVER_UNAVAILABLE;
    }

    public void resetAttempts() {
        reconnectAttempts = 60;
        openAttempts = 3;
    }

    /**
     * States missing from runStateMachine's switch, NONE and CONNECTION_OPEN_FAILED, make a pass
     * do nothing.
     */
    static enum ConnectionState {
        NONE,
        TRYING_TO_OPEN_CONNECTION,
        CONNECTION_OPENED,
        TRYING_RECONNECT,
        CONNECTION_LOST,
        CONNECTION_OPEN_FAILED,
        SERVER_UNAVAILABLE
    }

    private static class ConnectorThread extends Thread {
        /**
         * Volatile so the false written by disconnect on another thread ends the loop after the
         * current pass.
         */
        volatile boolean running = false;
        private Runnable stopAction;

        ConnectorThread(Runnable loopAction, Runnable stopAction) {
            // Passing the loop action as the Thread target makes each super.run() in run execute
            // one state machine pass.
            super(loopAction);
            setName(getClass().getSimpleName());
            this.stopAction = stopAction;
        }

        // Repeats the loop action while running, then runs the stop action
        @Override
        public void run() {
            while (running) {
                super.run();
            }
            stopAction.run();
        }
    }

    /**
     * Callbacks arrive on the connector thread; getConfig is read on every round of address
     * attempts.
     */
    public interface ConnectionListener {
        void onLoop();

        void onOpenFailed();

        void onConnectionOpened();

        void onReconnected();

        void onReconnecting();

        Config getConfig();

        void onServerUnavailable();
    }
}
