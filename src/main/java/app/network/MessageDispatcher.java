/*
 * Sends requests through a TcpConnector and keeps the requests that expect a reply in
 * pendingRequests, keyed by a sequence number from SequenceCounter. Each incoming packet is first
 * matched, by peeking its request id, to a pending request; a reply that should carry an id but
 * matches nothing is dropped. Game commands go to the CallbackDispatcher registered for the game
 * id read from the packet, and all other commands go to the processor under id 0; notifications
 * are posted after either. onLoop periodically expires requests older than ten seconds, and
 * reconnects clear the pending table. One shared instance exists, which becomes a logging subclass
 * in debuggable builds.
 */
package app.network;

import com.garvirio.gamecommon.util.Config;
import com.garvirio.gamecommon.util.FeatureFlags;
import com.garvirio.gamecommon.util.NotificationCenter;

import app.errors.ErrorHandlerImpl;
import app.lobby.AppTypes;
import app.main.GameApplication;
import app.net.msg.DynamicOpcodePacket;
import app.text.Log2;
import app.text.PackedTime;

import protocol.MessageBuffer;
import protocol.MessageListener;

import java.lang.reflect.Field;
import java.nio.Buffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageDispatcher
  implements TcpConnector.ConnectionListener, MessageListener, CallbackListener
{
  /**
   * Set once by getInstance and never replaced afterwards.
   */
  private static MessageDispatcher instance;
  private Config config;
  /**
   * Keyed by game id. Id 0 holds the default PacketHandler registered by the constructor, which
   * onPacket needs for every non-game command.
   */
  private HashMap<Long, CallbackDispatcher> processors;
  private TcpConnector connector = new TcpConnector(this, this);
  /**
   * Entries leave this map on a matching reply (except 164), on a reported timeout, or when
   * clearPending runs.
   */
  private ConcurrentHashMap<Long, Request> pendingRequests = new ConcurrentHashMap<Long, Request>();
  /**
   * Starts at 0, so the first onLoop call always scans.
   */
  private long lastTimeoutCheck;
  /**
   * Limits timeout reports, together with the removal and listener callback that go with them, to
   * at most one per 60000 ms across all requests.
   */
  private long lastTimeoutReport = 0L;

  /**
   * Receives the type of a request that has been pending longer than the timeout. Stale requests
   * of type 509, 512, 513 or 514, all tracked by storePending, make the connector treat the server
   * as unavailable.
   */
  private void checkTimeouts(int pType) {
    if ((isRetryCode(pType)) || (isDisconnectCode(pType)))
      this.connector.onServerUnavailable2();
  }

  /**
   * Synchronized so that concurrent first calls cannot create two instances.
   */
  public static synchronized MessageDispatcher getInstance() {
    if (instance == null)
    {
      if (GameApplication.isDebuggable())
        instance = new LoggingDispatcher();
      else
        instance = new MessageDispatcher();
    }
    return instance;
  }
  /**
   * A 164 reply does not remove its request, so later 164 replies with the same id still find it
   * until it times out or is cleared.
   */
  private boolean isTrackable(int pState) {
    return pState != 164;
  }

  private boolean isDisconnectCode(int pType) {
    return (pType == 512) || (pType == 514) || (pType == 513);
  }

  /**
   * Only these codes are routed by game id; every other code goes to the processor under id 0.
   */
  private boolean isGameCmd(int pType) {
    return (pType == 3) || (pType == 4) || (pType == 5) || (pType == 13);
  }
  private boolean isRetryCode(int pType) {
    return pType == 509;
  }

  private boolean isTimeoutCmd(int pType) {
    return pType == 41;
  }

  /**
   * These reply codes carry a request id, and onPacket drops any of them that matches no pending
   * request. Often the reply code is one above the request code that storePending tracks: for
   * example, request 403 is stored and reply 404 is matched against it.
   */
  private boolean needsPayload(int pType) {
    boolean needed = false;

    switch (pType) {
      case 41:
      case 54:
      case 99:
      case 101:
      case 105:
      case 107:
      case 141:
      case 144:
      case 164:
      case 171:
      case 174:
      case 182:
      case 404:
      case 406:
      case 410:
      case 412:
      case 414:
      case 416:
      case 418:
      case 420:
      case 422:
      case 424:
      case 426:
      case 428:
      case 430:
      case 432:
      case 434:
      case 436:
      case 438:
      case 441:
      case 443:
      case 446:
      case 448:
      case 450:
      case 453:
      case 455:
      case 457:
      case 461:
      case 463:
      case 465:
      case 467:
      case 471:
      case 473:
      case 502:
      case 511:
      case 517:
      case 603:
      case 621:
      case 634:
      case 636:
      case 638:
      case 641:
      case 643:
      case 651:
      case 657:
      case 664:
      case 681:
      case 683:
      case 685:
      case 687:
      case 689:
      case 691:
      case 693:
      case 695:
      case 697:
      case 703:
      case 705:
      case 707:
      case 711:
      case 713:
      case 721:
      case 727:
      case 729:
      case 735:
      case 737:
      case 739:
      case 741:
      case 743:
      case 745:
      case 747:
      case 749:
      case 751:
      case 761:
      case 764:
      case 769:
      case 773:
      case 777:
      case 781:
      case 783:
      case 791:
      case 793:
      case 804:
      case 806:
      case 808:
      case 810:
      case 812:
      case 814:
      case 825:
      case 827:
      case 843:
      case 845:
      case 847:
      case 851:
      case 853:
      case 855:
      case 858:
      case 862:
      case 864:
      case 866:
      case 869:
      case 871:
      case 875:
      case 878:
      case 882:
      case 884:
      case 889:
      case 891:
      case 892:
      case 894:
      case 898:
      case 902:
      case 906:
      case 995:
      case 1004:
        needed = true;
    }

    return needed;
  }

  /**
   * Peeks the request id without consuming it. The read position is saved, the id is read, and the
   * position is restored, so the processor later parses the message from its start.
   */
  private Request findPending(int pState, MessageBuffer pBuffer) {
    long requestId;
    int position = pBuffer.getReadBuffer().position();

    switch (pState) {
      case 99:
      case 101:
      case 105:
      case 107:
      case 174:
        // These carry an extra leading field before the request id
        pBuffer.readUInt();
      // The five codes above fall through to here once their extra leading field has been skipped.
      case 41:
      case 54:
      case 141:
      case 144:
      case 164:
      case 171:
      case 182:
      case 404:
      case 406:
      case 410:
      case 412:
      case 414:
      case 416:
      case 418:
      case 420:
      case 422:
      case 424:
      case 426:
      case 428:
      case 430:
      case 432:
      case 434:
      case 436:
      case 438:
      case 441:
      case 443:
      case 446:
      case 448:
      case 450:
      case 453:
      case 455:
      case 457:
      case 461:
      case 463:
      case 465:
      case 467:
      case 471:
      case 473:
      case 502:
      case 511:
      case 517:
      case 603:
      case 621:
      case 634:
      case 636:
      case 638:
      case 641:
      case 643:
      case 651:
      case 657:
      case 664:
      case 681:
      case 683:
      case 685:
      case 687:
      case 689:
      case 691:
      case 693:
      case 695:
      case 697:
      case 703:
      case 705:
      case 707:
      case 711:
      case 713:
      case 721:
      case 727:
      case 729:
      case 735:
      case 737:
      case 739:
      case 741:
      case 743:
      case 745:
      case 747:
      case 749:
      case 751:
      case 761:
      case 764:
      case 769:
      case 773:
      case 777:
      case 781:
      case 783:
      case 791:
      case 793:
      case 804:
      case 806:
      case 808:
      case 810:
      case 812:
      case 814:
      case 825:
      case 827:
      case 843:
      case 845:
      case 847:
      case 851:
      case 853:
      case 855:
      case 858:
      case 862:
      case 864:
      case 866:
      case 869:
      case 871:
      case 875:
      case 878:
      case 882:
      case 884:
      case 889:
      case 891:
      case 892:
      case 894:
      case 898:
      case 902:
      case 906:
      case 995:
      case 1004:
        requestId = pBuffer.readVarLong();
        break;
      default:
        requestId = 0L;
        break;
    }

    ((Buffer) pBuffer.getReadBuffer()).position(position);
    // An id of 0 or less, including every code outside the list, yields null, and onPacket then
    // drops packets of payload codes.
    return requestId > 0L ? this.pendingRequests.get(Long.valueOf(requestId)) : null;
  }

  /**
   * Pending requests are cleared before the connector loop runs, so requests from the old
   * connection neither time out later nor match new replies.
   */
  public void reconnect()
  {
    if (FeatureFlags.isNetworkAvailable()) {
      clearPending();
      this.connector.onLoop();
    }
    else {
      ErrorHandlerImpl.getInstance().reportError(AppTypes.ErrorCode.NETWORK_CANT_CONNECT_TO_SERVER);
    }
  }

  /**
   * A processor must already be registered for pGid. The command's listener list is created on
   * first use, and a listener added twice for the same command is kept only once.
   */
  public void addGidListener(int pCmd, long pGid, ServerCommandListener pListener) {
    CallbackDispatcher processor = this.processors.get(Long.valueOf(pGid));
    HashMap callbackMap = processor.getCallbackMap();
    ArrayList listeners = (ArrayList)callbackMap.get(Integer.valueOf(pCmd));

    if (listeners != null) {
      if (!listeners.contains(pListener)) {
        listeners.add(pListener);
      }
    }
    else
    {
      listeners = new ArrayList();
      listeners.add(pListener);
      callbackMap.put(Integer.valueOf(pCmd), listeners);
    }
  }

  /**
   * Game id 0 attaches the listener to the default processor.
   */
  public void addListener(int pEventType, ServerCommandListener pListener)
  {
    addGidListener(pEventType, 0L, pListener);
  }

  /**
   * When the response code is 41 and the request has an error response, the listener gets
   * onErrorResponse before the entry is removed; other codes remove the entry silently.
   */
  public void cancelPending(long pMessageId, int pResponseCode) {
    Request request;
    if (this.pendingRequests.containsKey(Long.valueOf(pMessageId))) {
      request = this.pendingRequests.get(Long.valueOf(pMessageId));

      if ((request != null) && (isTimeoutCmd(pResponseCode)) && (request.getErrorResponse() != null)) {
        request.getListener().onErrorResponse(request.getErrorResponse());
      }
      this.pendingRequests.remove(Long.valueOf(pMessageId));
    }
  }
  /**
   * The first processor registered for a game id stays in place; later registrations are ignored
   * until unregisterProcessor removes it.
   */
  public void registerProcessor(long pGameId, CallbackDispatcher pProcessor) {
    Log2.verbose("registerProcessor(pGid:%s, pOnCommandListener:%s)", new Object[] { Long.valueOf(pGameId), pProcessor.getClass().getSimpleName() });

    if (!this.processors.containsKey(Long.valueOf(pGameId)))
      this.processors.put(Long.valueOf(pGameId), pProcessor);
  }

  /**
   * The request is stored, which assigns its sequence if its type is tracked, before it is queued,
   * so a reply can never arrive ahead of its pending entry.
   */
  public void sendCommand(Request pRequest, ServerCommandListener pListener)
  {
    pRequest.setListener(pListener);
    storePending(pRequest);
    this.connector.addRequest(pRequest);
  }

  public void setConfig(Config pConfig) {
    this.config = pConfig;
  }

  /**
   * Removes the listener from every command list of every processor. Lists that become empty stay
   * in the maps.
   */
  public void removeListener(ServerCommandListener pListener) {
    Iterator processorIterator = this.processors.entrySet().iterator();

    while (processorIterator.hasNext()) {
      Map.Entry processorEntry = (Map.Entry)processorIterator.next();
      HashMap callbackMap = ((CallbackDispatcher)processorEntry.getValue()).getCallbackMap();
      Iterator callbackIterator = callbackMap.entrySet().iterator();

      while (callbackIterator.hasNext()) {
        Map.Entry callbackEntry = (Map.Entry)callbackIterator.next();
        ((ArrayList)callbackEntry.getValue()).remove(pListener);
      }
    }
  }

  public void unregisterProcessor(long pGameId) {
    Log2.verbose("unregisterProcessor(pGid:%s)", new Object[] { Long.valueOf(pGameId) });
    this.processors.remove(Long.valueOf(pGameId));
  }

  @Override
  public void onServerUnavailable() {
    NotificationCenter.postNotification(NotificationCenter.NotificationType.SERVER_CONNECTIVITY_LOST);
  }

  /**
   * Requests coming back from the callback path are sent with no listener.
   */
  @Override
  public void onCallback(Request pRequest)
  {
    sendCommand(pRequest, null);
  }

  @Override
  public Config getConfig() {
    return this.config;
  }

  @Override
  public void onConnectionOpened()
  {
    NotificationCenter.postNotification(NotificationCenter.NotificationType.NETWORK_CONNECTIVITY_OPEN);
  }
  /**
   * Scans at most once every 2000 ms. For example, with a request created at t=0 and a scan at
   * t=10500, elapsed is 10500 > 10000. If the last report was over 60 s earlier, that request is
   * reported, its listener gets onRequestTimeout, and it is removed. A second stale request in the
   * same scan finds 0 ms since that report, so it stays and is checked again next scan. A request
   * with createdAt of 0 or less never expires.
   */
  @Override
  public void onLoop() {
    if (System.currentTimeMillis() - this.lastTimeoutCheck > 2000L) {
      Iterator iterator = this.pendingRequests.entrySet().iterator();

      while (iterator.hasNext()) {
        Map.Entry entry = (Map.Entry)iterator.next();
        Request request = (Request)entry.getValue();

        if (request.getCreatedAt() > 0L) {
          long elapsed = System.currentTimeMillis() - request.getCreatedAt();

          if (elapsed > 10000L) {
            if (System.currentTimeMillis() - this.lastTimeoutReport > 60000L) {
              ErrorHandlerImpl.getInstance().reportWithParams(AppTypes.ErrorCode.NETWORK_TIMEOUT, "Timeout cmd: " + request.getType() + " time: " + elapsed);

              if (request.getListener() != null)
                request.getListener().onRequestTimeout(request);
              iterator.remove();
              this.lastTimeoutReport = System.currentTimeMillis();
            }
            // Runs for every stale request, whether or not it was reported and removed this scan.
            checkTimeouts(request.type);
          }
        }
      }
      this.lastTimeoutCheck = System.currentTimeMillis();
    }
  }

  /**
   * pGame is the command code. The game id comes from the high part of the first uint, read
   * without consuming it; 0 means the current scene's id. When the processor rejects a command,
   * only the error is logged and no ready notification is sent, though postIntForKey still fires.
   */
  @Override
  public void onPacket(MessageBuffer pMsg, int pGame) {
    Request request = null;

    if (needsPayload(pGame)) {
      request = findPending(pGame, pMsg);

      if (request == null) {
        return;
      }
    }
    if (isGameCmd(pGame)) {
      int position = pMsg.getReadBuffer().position();
      long gid = PackedTime.getHigh(pMsg.readUInt());
      ((Buffer) pMsg.getReadBuffer()).position(position);

      if (gid == 0L)
        gid = GameApplication.getCurrentScene().getId();
      if (this.processors.containsKey(Long.valueOf(gid))) {
        CallbackDispatcher processor = this.processors.get(Long.valueOf(gid));

        if (!processor.handle(request, pMsg, pGame)) {
          Log2.error("No parse method for cmd:%s, gid:%s", new Object[] { Integer.valueOf(pGame), Long.valueOf(gid) });
        }
        else if ((pGame == 13) && ((gid == AppTypes.GameId.PREMIUM_SPIN.getId()) || (gid == AppTypes.GameId.LEGENDARY_SPIN.getId()))) {
          NotificationCenter.postNotification(NotificationCenter.NotificationType.PREMIUM_SPIN_GAME_READY_TO_SHOW);
        }
        else if (pGame == 13) {
          NotificationCenter.postNotification(NotificationCenter.NotificationType.GAME_READY_TO_SHOW, Long.valueOf(gid));
        }
        NotificationCenter.postIntForKey(gid, pGame);
      }
      else {
        Log2.error("No MsgLibProcessor found for GID:%s", new Object[] { Long.valueOf(gid) });
      }
    }
    else {
      // This is the processor the constructor registered under id 0.
      CallbackDispatcher defaultProcessor = this.processors.get(Long.valueOf(0L));

      if (!defaultProcessor.handle(request, pMsg, pGame)) {
        Log2.verbose("not implemented cmd:%s", new Object[] { Integer.valueOf(pGame) });
      }
      NotificationCenter.postInt(pGame);
    }

    // Runs after the processor and the notifications, so handlers still find the request pending
    // while they work.
    if ((request != null) && (isTrackable(pGame)))
      cancelPending(request.getSequence(), pGame);
  }

  @Override
  public void onReconnecting()
  {
    ErrorHandlerImpl.getInstance().reportError(AppTypes.ErrorCode.NETWORK_CONNECTOR_ERROR);
  }

  @Override
  public void onOpenFailed()
  {
    ErrorHandlerImpl.getInstance().reportError(AppTypes.ErrorCode.NETWORK_CANT_CONNECT_TO_SERVER);
  }

  /**
   * Requests sent before the reconnect are dropped without notifying their listeners.
   */
  @Override
  public void onReconnected() {
    clearPending();
    NotificationCenter.postNotification(NotificationCenter.NotificationType.NETWORK_CONNECTIVITY_OPEN);
  }

  /**
   * Only the listed request types get a fresh sequence and a pending entry. Other types are sent
   * untracked, are never timed out, and cannot be matched by findPending.
   */
  public void storePending(Request pMsg) {
    switch (pMsg.getType()) {
      case 53:
      case 98:
      case 100:
      case 104:
      case 140:
      case 143:
      case 170:
      case 173:
      case 181:
      case 403:
      case 405:
      case 409:
      case 411:
      case 413:
      case 415:
      case 417:
      case 419:
      case 421:
      case 423:
      case 425:
      case 427:
      case 429:
      case 431:
      case 433:
      case 435:
      case 437:
      case 440:
      case 442:
      case 445:
      case 447:
      case 449:
      case 454:
      case 456:
      case 460:
      case 462:
      case 464:
      case 466:
      case 470:
      case 472:
      case 501:
      case 504:
      case 506:
      case 507:
      case 509:
      case 512:
      case 513:
      case 514:
      case 516:
      case 602:
      case 620:
      case 633:
      case 635:
      case 637:
      case 640:
      case 642:
      case 650:
      case 656:
      case 663:
      case 680:
      case 682:
      case 684:
      case 686:
      case 688:
      case 690:
      case 692:
      case 694:
      case 696:
      case 702:
      case 704:
      case 706:
      case 710:
      case 712:
      case 720:
      case 726:
      case 728:
      case 734:
      case 736:
      case 738:
      case 740:
      case 742:
      case 744:
      case 746:
      case 750:
      case 760:
      case 763:
      case 768:
      case 772:
      case 776:
      case 780:
      case 782:
      case 790:
      case 792:
      case 803:
      case 805:
      case 807:
      case 809:
      case 811:
      case 813:
      case 816:
      case 824:
      case 826:
      case 842:
      case 844:
      case 846:
      case 850:
      case 852:
      case 854:
      case 857:
      case 861:
      case 863:
      case 865:
      case 868:
      case 870:
      case 874:
      case 877:
      case 881:
      case 883:
      case 890:
      case 893:
      case 897:
      case 899:
      case 905:
      case 994:
      case 1003:
        pMsg.setSequence(SequenceCounter.next());
        this.pendingRequests.put(pMsg.getSequence(), pMsg);
        break;
      default:
        break;
    }
  }

  public void clearPending() {
    this.pendingRequests.clear();
  }

  /**
   * Unlike disconnect, this also reports NETWORK_CONNECTOR_ERROR through onReconnecting.
   */
  public void restart() {
    this.connector.disconnect();
    onReconnecting();
  }

  /**
   * Drops the connection without reporting it; a later reconnect opens a new one.
   */
  public void disconnect() {
    this.connector.disconnect();
  }

  /**
   * Sends a bare opcode request with no listener.
   */
  public void sendSimple(int pCommandId) {
    sendRequest(pCommandId, null);
  }

  /**
   * Builds the request from the opcode alone and then follows the same path as sendCommand.
   */
  public void sendRequest(int pCommand, ServerCommandListener pListener) {
    Request request = new DynamicOpcodePacket(pCommand);

    request.setListener(pListener);
    storePending(request);
    this.connector.addRequest(request);
  }

  public boolean isConnected() {
    return this.connector.isOpened();
  }

  public boolean isConnecting() {
    return this.connector.isOpened();
  }

  /**
   * Only resets the connector's attempt count; pendingRequests is left untouched.
   */
  public void flushQueue()
  {
    this.connector.resetAttempts();
  }

  /**
   * The map must exist before registerProcessor runs. The nested LoggingDispatcher reaches this
   * private constructor through its own constructor.
   */
  private MessageDispatcher() {
    this.processors = new HashMap();

    registerProcessor(0L, new PacketHandler());
  }

  /**
   * Logs each packet's command name before normal dispatch. Names come from the int fields of
   * MsgCommands, read by reflection.
   */
  private static class LoggingDispatcher extends MessageDispatcher {
    private HashMap<Integer, String> commandNames;

    private LoggingDispatcher() {
      this.commandNames = new HashMap();
      // getInt(null) reads static fields only. Any failure ends the collection, keeps the names
      // read so far, and leaves unknown codes logged with a null name.
      try {
        Field[] fields = MsgCommands.class.getDeclaredFields();

        for (Field field : fields)
          if (field.getType() == Integer.TYPE)
            this.commandNames.put(field.getInt(null), field.getName());
      }
      catch (Throwable localThrowable) {
        // Command names are only used for logging
      }
    }

    @Override
    public void onPacket(MessageBuffer pMsg, int pGame) {
      Log2.notice("onMsgLibEvent: %s = %d", this.commandNames.get(Integer.valueOf(pGame)), Integer.valueOf(pGame));
      super.onPacket(pMsg, pGame);
    }
  }
}
