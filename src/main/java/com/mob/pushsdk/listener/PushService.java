/*
 * Runs a UDP link to a push server and relays requests and results between app-side clients and
 * the service. Client methods such as addTags or startPush pack a request code and bundle keys
 * into a Message and send it with sendToServiceWithRetry. handleClientRequest acts on those codes
 * inside the service. onServiceResponse turns results into broadcast intents for the PushListener,
 * or into UI-thread callbacks. The connection thread calls runUdpConnection, which gets a session,
 * connects, then blocks receiving ping acks and pushed payloads until the socket closes.
 * AlarmManager alarms drive ping and checkIpChanged, and stop requests, restartSocket and network
 * changes close the socket to end that receive loop.
 */
package com.mob.pushsdk.listener;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.commons.LockAction;
import com.mob.pushsdk.MobPushCallback;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushLocalNotification;
import com.mob.pushsdk.codec.PacketCodec;
import com.mob.pushsdk.biz.ErrorReporter;
import com.mob.pushsdk.biz.PushConnector;
import com.mob.pushsdk.biz.PushSession;
import com.mob.tools.MobLog;
import com.mob.tools.utils.DeviceHelper;
import com.mob.tools.utils.FileLocker;
import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;
import com.mob.tools.utils.UIHandler;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PushService extends TaskClient {

	/**
	 * Current link, created in runUdpConnection on the connection thread. Stop requests and
	 * restartSocket close it from other paths to end its blocking receive. It is null between
	 * attempts.
	 */
	private DatagramSocket socket;
	private PushListener messageListener;
	/**
	 * Callbacks for code 3001 responses; created on the first addCallback and read only when
	 * non-empty.
	 */
	HashSet<MobPushCallback<String>> callbacks;
	private MessageRouter messageRouter;
	private BroadcastReceiver alarmReceiver;
	private BroadcastReceiver openReceiver;
	/**
	 * Volatile because startSocket checks isAlive from whichever thread calls it, so a new link
	 * thread starts only when none is running.
	 */
	private volatile Thread socketThread;

	/**
	 * Stays -1 until a network type code is first recorded; onNetworkChanged uses it to skip the
	 * restart on its first report.
	 */
	private int lastNetworkType = -1;
	private String lastIp = null;
	/**
	 * Seeded from PushConnector's stopped flag; true blocks startSocket and makes runUdpConnection
	 * and its receive loop end.
	 */
	private boolean isStopped = false;

	Lock lock = new ReentrantLock();

	/**
	 * Defaults; applyNodes overwrites port, ip and the timing values from the first server node of
	 * each session. Intervals are in seconds.
	 */
	private int port = 9999;
	private String ip = null;
	private int pingInterval = 180;
	private int pingTimeoutCounts = 11;
	/**
	 * Pings sent since the last ping ack or connect; ping restarts the link once this exceeds
	 * pingTimeoutCounts.
	 */
	private int pingSendCounts = 0;
	private int ipCheckInterval = 3600;
	private int ackTimeout = 60;

	private PendingIntent pingIntent;
	private PendingIntent checkIpIntent;
	Handler workHandler;
	Intent launchIntent;
	/**
	 * Consecutive link attempts, used for the sleep before the next one; reset to 0 when a connect
	 * ack carries no payload.
	 */
	private int retryCount = 0;

	/**
	 * Set by each ping and cleared by onFinish, which posts code 3 only when a ping ran since the
	 * previous check.
	 */
	boolean alive = false;

	public PushService() {
		isStopped = isDisabled();
		// Codes 1, 2 and 3 from this class all reach ServiceCallback through this handler on the
		// inherited looper.
		workHandler = new Handler(looper, createCallback());
	}

	final void resolveLaunchIntent() {
		// getLaunchIntentForPackage returns null when the app has no launcher activity, so the
		// lookup is repeated on later calls until one is found.
		if (launchIntent == null) {
			String pack = MobSDK.getContext().getPackageName();
			launchIntent = MobSDK.getContext().getPackageManager().getLaunchIntentForPackage(pack);
		}
	}

	@Override
	protected final void onStart() {
		super.onStart();
		// Registered here and unregistered in onDestroy2; the receiver gets this service so
		// opened-notification broadcasts reach it.
		openReceiver = new NotificationOpenReceiver(this);
		MobSDK.getContext().registerReceiver(openReceiver, new IntentFilter("com.mob.push.intent.NOTIFICATION_OPENED"));
		LocalNotifier.getInstance();
		// The coordinator must know the service before startSocket, because the receive loop hands
		// it sessions and pushed payloads.
		SocketCoordinator.getInstance().setService(this);
		startSocket(false);
	}

	@Override
	protected int getLifecycleMode() {
		return 1;
	}

	@Override
	protected final void onDestroy2() {
		stopConnectionWatch();
		// unregisterReceiver throws if the receiver was never registered; that is logged so the
		// rest of the shutdown still runs.
		try {
			MobSDK.getContext().unregisterReceiver(openReceiver);
		} catch (Throwable t) {
			ErrorReporter.getInstance().d(t);
		}
		super.onDestroy2();
	}

	@Override
	protected final void onTaskRemoved2() {
		stopConnectionWatch();
		super.onTaskRemoved2();
	}

	private void stopConnectionWatch() {
		SocketCoordinator.getInstance().release();
	}

	@Override
	protected final void onLowMemory2() {
		super.onLowMemory2();
		// Calling onFinish here, in onTrimMemory2 and in onNetworkChanged makes these system
		// events run the alive check that can post code 3.
		onFinish();
	}

	@Override
	protected final void onTrimMemory2(int level) {
		super.onTrimMemory2(level);
		onFinish();
	}

	@Override
	protected final void onNetworkChanged(int type) {
		super.onNetworkChanged(type);
		onFinish();
		// Only a real type change acts. While lastNetworkType is still -1 the new type is just
		// recorded. After that, a change such as wifi (1) to 4G (4) refreshes lastIp and restarts
		// the link.
		if (type != lastNetworkType) {
			lastIp = DeviceHelper.getInstance(MobSDK.getContext()).getIPAddress();
			ErrorReporter.getInstance().d("onNetworkChanged type = " + type + ", lastNetworkType = " + lastNetworkType);
			if (lastNetworkType != -1) {
				lastNetworkType = type;
				restartSocket();
			} else {
				lastNetworkType = type;
			}
		}
	}

	int getNetworkTypeCode() {
		// Maps the DeviceHelper type name to a code. Any other name, including no network, yields
		// 0, which blocks both startSocket and runUdpConnection.
		int code = 0;
		DeviceHelper dh = DeviceHelper.getInstance(MobSDK.getContext());
		String type = dh.getNetworkType();
		if ("wifi".equalsIgnoreCase(type)) {
			code = 1;
		} else if ("4G".equalsIgnoreCase(type)) {
			code = 4;
		} else if ("3G".equalsIgnoreCase(type)) {
			code = 3;
		} else if ("2G".equalsIgnoreCase(type)) {
			code = 2;
		}
		return code;
	}

	private void startSocket(boolean isRestart) {
		if (!isStopped) {
			// The type is recorded even when no thread starts, so onNetworkChanged compares
			// against the latest reading.
			int type = getNetworkTypeCode();
			lastNetworkType = type;
			// one connection thread: it retries by itself until it stops
			if (type != 0 && (socketThread == null || !socketThread.isAlive())) {
				socketThread = new StartSocketThread(this, isRestart);
				socketThread.start();
			}
		}
	}

	@Override
	protected void onServiceResponse(Message msg) {
		super.onServiceResponse(msg);
		ErrorReporter.getInstance().d("PushService onServiceResponse what = " + msg.what);
		// Starts empty; code 3001 and any unlisted code leave it empty yet still go on to build
		// and deliver an intent.
		String action = "";
		if (msg.what == 1001) {
			action = "com.mob.push.intent.MESSAGE_RECEIVED";
		} else if (msg.what == 1002) {
			action = "com.mob.push.intent.NOTIFICATION_RECEIVED";
		} else if (msg.what == 1003) {
			action = "com.mob.push.intent.NOTIFICATION_OPENED";
		} else if (msg.what == 3001) {
			if (callbacks != null && callbacks.size() > 0) {
				// Callbacks run on the UI thread through ResponseRunnable, which is given the
				// whole message.
				UIHandler.sendEmptyMessage(0, new ResponseRunnable(this, msg));
			}
		} else if (msg.what == 3002 || msg.what == 3003 || msg.what == 3004) {
			action = "com.mob.push.intent.OPERATE_ALIAS";
		} else if (msg.what == 3006 || msg.what == 3007 || msg.what == 3008 || msg.what == 3005) {
			action = "com.mob.push.intent.OPERATE_TAGS";
		} else if (msg.what == 1004) {
			// runUdpConnection sends 1004 to clients before each connect; it produces no
			// broadcast.
			return;
		}

		Intent intent = new Intent();
		intent.setAction(action);
		Bundle data = msg.getData();
		if (data != null) {
			// The className key is dropped so it does not reach the listener's extras.
			data.remove("className");
		}
		intent.putExtras(msg.getData());

		if (messageListener != null && messageListener.isAvailable()) {
			// For custom messages the receipt is queued before the listener sees the message; an
			// ack failure is logged and delivery still goes ahead.
			if (msg.what == 1001) {
				MobPushCustomMessage m = ResHelper.forceCast(data.getSerializable("msg"), null);
				if (m != null) {
					try {
						// 发送透传消息的接收回执消息
						ackMessage(m.getMessageId());
					} catch (Throwable t) {
						ErrorReporter.getInstance().d(t);
					}
				}
			}

			messageListener.onReceive(MobSDK.getContext(), intent);
		}
	}

	@Override
	protected void handleClientRequest(Message msg, Handler.Callback callback) {
		if (msg.what == 2001) {
			// Codes 2001 and 2002 each act only on a change of state, so repeated stop or start
			// requests do nothing.
			if (!isStopped) {
				isStopped = true;
				if (socket != null) {
					// Closing makes the blocked receive in runUdpConnection throw, which ends the
					// receive loop; isStopped, set just before, stops further attempts.
					socket.close();
				}
				PushConnector.setPushStopped(true);
			}
		} else if (msg.what == 2002) {
			if (isStopped) {
				isStopped = false;
				PushConnector.setPushStopped(false);
				startSocket(true);
			}
		} else if (msg.what == 2101) {
			Bundle bundle = msg.getData();
			if (bundle != null) {
				int notificationId = bundle.getInt("notificationId");
				LocalNotifier.getInstance().cancelNotification(notificationId);
			}
		} else if (msg.what == 2103) {
			LocalNotifier.getInstance().cancelAllNotifications();
		} else if (msg.what == 2102) {
			Bundle bundle = msg.getData();
			if (bundle != null) {
				MobPushLocalNotification n = (MobPushLocalNotification) bundle.getSerializable("notification");
				if (n != null) {
					LocalNotifier.getInstance().addNotification(n);
				}
			}
		} else if (msg.what == 2004) {
			Bundle bundle = msg.getData();
			if (bundle != null) {
				PushConnector.setPushDisabled(bundle.getBoolean("disable"));
			}
		} else if (msg.what == 2003) { // 透传消息的接收回执
			Bundle bundle = msg.getData();
			if (bundle != null) {
				String messageId = bundle.getString("messageId");
				// Receipts sent by ackMessage land here and mark the message as acked in
				// MessageCache.
				MessageCache.getInstance().markAcked(messageId, true);
			}
		} else if (msg.what == 1003) {
			// Raw messages (1003) bypass the router and go straight to the caller's callback.
			callback.handleMessage(msg);
		} else {
			// All remaining codes, including the alias and tag operations, go to a router created
			// on first use.
			if (messageRouter == null) {
				messageRouter = new MessageRouter();
			}
			if (messageRouter.route(msg, callback)) {
				return;
			}
		}
	}

	private boolean ackMessage(String messageId) throws Throwable {
		// 将透传消息的接收回执放入消息队列
		Message msg = new Message();
		// Sent back through the client channel so handleClientRequest records the ack under code
		// 2003.
		msg.what = 2003;
		Bundle data = new Bundle();
		data.putString("messageId", messageId);
		msg.setData(data);
		return sendToServiceWithRetry(msg);
	}

	private Handler.Callback createCallback() {
		return new ServiceCallback(this);
	}

	public void addCallback(MobPushCallback<String> callback) throws Throwable {
		// The set ignores duplicates, and a null callback is not added; a dispatch thread is
		// started on every call.
		if (callbacks == null) {
			callbacks = new HashSet<MobPushCallback<String>>();
		}
		if (callback != null) {
			callbacks.add(callback);
		}
		new CallbackDispatchThread(this, callback).start();
	}

	public void setMessageListener(PushListener messageListener) {
		this.messageListener = messageListener;
	}

	public boolean buildClientId() throws Throwable {
		// The stopped flag is set on this side first, so it holds even when sending the 2001
		// request fails.
		PushConnector.setPushStopped(true);
		Message msg = new Message();
		msg.what = 2001;
		return sendToServiceWithRetry(msg);
	}

	public boolean clearNotification(int notificationId) throws Throwable {
		// The request methods below share one pattern: a code plus optional bundle keys, sent with
		// sendToServiceWithRetry. The keys must match those read in handleClientRequest or the
		// router.
		Message msg = new Message();
		msg.what = 2101;
		Bundle data = new Bundle();
		data.putInt("notificationId", notificationId);
		msg.setData(data);

		return sendToServiceWithRetry(msg);
	}

	public boolean sendRawMessage(Bundle data) throws Throwable {
		Message msg = new Message();
		msg.what = 1003;
		msg.setData(data);
		return sendToServiceWithRetry(msg);
	}

	public boolean showLocalNotification(MobPushLocalNotification n) throws Throwable {
		Message msg = new Message();
		msg.what = 2102;
		Bundle data = new Bundle();
		data.putSerializable("notification", n);
		msg.setData(data);
		return sendToServiceWithRetry(msg);
	}

	public boolean addAlias(String aliase) throws Throwable {
		Message msg = new Message();
		msg.what = 3002;
		Bundle data = new Bundle();
		data.putString("alias", aliase);
		msg.setData(data);
		return sendToServiceWithRetry(msg);
	}

	public boolean setPushDisabled(boolean disable) throws Throwable {
		// The flag is set here and also sent as 2004, where the service sets it again from the
		// disable key.
		PushConnector.setPushDisabled(disable);
		Message msg = new Message();
		msg.what = 2004;
		Bundle data = new Bundle();
		data.putBoolean("disable", disable);
		msg.setData(data);
		return sendToServiceWithRetry(msg);
	}

	public boolean addTags(String[] tags) throws Throwable {
		Message msg = new Message();
		msg.what = 3005;
		Bundle data = new Bundle();
		data.putStringArray("tags", tags);
		msg.setData(data);
		return sendToServiceWithRetry(msg);
	}

	public boolean startPush() throws Throwable {
		// Clears the stopped flag first; 2002 then makes the service start the link if it was
		// stopped.
		PushConnector.setPushStopped(false);
		Message msg = new Message();
		msg.what = 2002;
		return sendToServiceWithRetry(msg);
	}

	public boolean removeTags(String[] tags) throws Throwable {
		Message msg = new Message();
		msg.what = 3007;
		Bundle data = new Bundle();
		data.putStringArray("tags", tags);
		msg.setData(data);
		return sendToServiceWithRetry(msg);
	}

	public boolean isDisabled() {
		// Reports PushConnector's stopped flag, not the disabled flag that setPushDisabled writes.
		return PushConnector.isPushStopped();
	}

	public boolean removeAliases() throws Throwable {
		Message msg = new Message();
		msg.what = 3003;
		return sendToServiceWithRetry(msg);
	}

	public boolean clearAliases() throws Throwable {
		Message msg = new Message();
		msg.what = 3004;
		return sendToServiceWithRetry(msg);
	}

	public boolean clearTags() throws Throwable {
		Message msg = new Message();
		msg.what = 3006;
		return sendToServiceWithRetry(msg);
	}

	public boolean listTags() throws Throwable {
		Message msg = new Message();
		msg.what = 3008;
		return sendToServiceWithRetry(msg);
	}

	public boolean clearNotifications() throws Throwable {
		Message msg = new Message();
		msg.what = 2103;
		return sendToServiceWithRetry(msg);
	}

	/** One link attempt; returns forceFreshToken for the next attempt, or null when the thread stops. */
	Boolean runUdpConnection(boolean firstTime) {
		if (!isStopped) {
			int type = getNetworkTypeCode();
			lastNetworkType = type;
			if (type != 0) {
				boolean isRegistered = false;
				ErrorReporter.getInstance().d("pushService newUdpSocket forceFreshToken = " + firstTime);
				// firstTime is passed as the refresh flag. A null session or empty token ends this
				// attempt with null, as do the other early exits below.
				HashMap<String, Object> session = PushSession.requestSession(firstTime);
				String token = session == null ? null : (String) session.get("token");
				if (!TextUtils.isEmpty(token)) {
					// Fills ip, port and the timing fields from the session's nodes and returns
					// the seconds to wait for the connect ack.
					int soTimeout = applyNodes(session.get("nodes"));
					if (!TextUtils.isEmpty(ip)) {
						MessageCache.getInstance().setAckTimeout(ackTimeout);
						try {
							Message msg2 = new Message();
							msg2.what = 1004;
							sendToAllClients(msg2);
							MessageCache.getInstance();
						} catch (Throwable t) {
							ErrorReporter.getInstance().d(t);
						}

						SocketCoordinator.getInstance().updateSession(PushSession.getCurrent());

						ErrorReporter.getInstance().d("pushService token = ***, ip = " + ip + ":" + port
							+ ", pingInterval = " + pingInterval + ", pingTimeoutCounts = " + pingTimeoutCounts + ", linkSoTimeout = " + soTimeout);

						try {
							socket = new DatagramSocket();
							// This finite timeout covers only the connect ack. With the default 30
							// seconds, no reply within 30000 ms throws and the attempt fails.
							socket.setSoTimeout(soTimeout * 1000);
							InetAddress inetAddress = InetAddress.getByName(ip);
							InetSocketAddress endPoint = new InetSocketAddress(inetAddress, port);
							socket.connect(endPoint);
							socket.setReuseAddress(true);
							ErrorReporter.getInstance().d("pushService connect local " + (socket == null ? null : "" + socket.getLocalAddress() + socket.getLocalPort()));
							// 发送连接udp消息
							ByteBuffer pm = ByteBuffer.allocate(26);
							pm.put((byte) 1);
							pm.put(token.getBytes());
							DatagramPacket connMsgPackage = new DatagramPacket(pm.array(), pm.capacity(), endPoint); //创建UDP报文
							socket.send(connMsgPackage);

							// 接收连接ack结果
							byte[] buf = new byte[128];
							DatagramPacket receivedPacket = new DatagramPacket(buf, buf.length);
							socket.receive(receivedPacket);
							// getData returns the whole 128-byte buffer, not just the received
							// length, so the length field decides how much is read.
							byte[] connAckBytes = receivedPacket.getData();
							ErrorReporter.getInstance().d("pushService connectAck = " + connAckBytes[0]);
							pingSendCounts = 0;
							// Byte 0 is the packet type, and 2 is the connect ack. Bytes 1 and 2
							// give the length of an optional JSON payload that starts at byte 3.
							if (2 == PacketCodec.toInt(connAckBytes[0])) { // 连接成功
								int len = PacketCodec.readLength(new byte[] { connAckBytes[1], connAckBytes[2] }, 0);
								if (len > 0) {
									// The length is clamped to the buffer, so at most 125 of 128
									// bytes are read. A payload ends the attempt without the
									// receive loop; status 4006 or 4007 makes the return value
									// true for the next attempt.
									if (len > connAckBytes.length - 3) {
										len = connAckBytes.length - 3;
									}
									byte[] dst = new byte[len];
									System.arraycopy(connAckBytes, 3, dst, 0, len);
									HashMap<String, Object> d = new Hashon().fromJson(new String(dst, "UTF-8"));
									if(d != null){
										int s = ResHelper.forceCast(d.get("status"), 0);
										if(s == 4006 || s == 4007){
											isRegistered = true;
										}
									}
									ErrorReporter.getInstance().d("pushService connectAck errorMsg = " + new String(dst, "UTF-8"));
								} else { // 接收心跳包ack
									// An ack with no payload means connected, so the backoff
									// resets and code 1 goes to ServiceCallback.
									retryCount = 0;
									workHandler.sendEmptyMessage(1);
									byte[] buf3 = new byte[1024];
									ErrorReporter.getInstance().d("pushService receive msg isStopped = " + isStopped);
									while (!isStopped) {
										try {
											// The buffer is reused, so it is zeroed first;
											// otherwise a short packet would leave the previous
											// packet's bytes after it.
											Arrays.fill(buf3, (byte) 0); // 每次收到新的数据包之前，将buf中的数据清空
											receivedPacket = new DatagramPacket(buf3, buf3.length);
											// Timeout 0 blocks forever. The loop ends only through
											// an exception, such as another thread closing the
											// socket, or a ping ack that carries a payload.
											socket.setSoTimeout(0);
											socket.receive(receivedPacket);
											buf3 = receivedPacket.getData();
											int protocal = PacketCodec.toInt(buf3[0]);
											ErrorReporter.getInstance().d("pushService receive msg protocol = " + protocal);
											// Type 4 is a ping ack and resets the unanswered-ping
											// count; with a payload it is parsed like the connect
											// ack and the link is dropped.
											if (4 == protocal) {
												len = PacketCodec.readLength(new byte[] { buf3[1], buf3[2] }, 0);
												ErrorReporter.getInstance().d("pushService receive pingAck length = " + len + ", pingSendCounts = " + pingSendCounts);
												pingSendCounts = 0;
												if (len > 0) {
													if (len > buf3.length - 3) {
														len = buf3.length - 3;
													}
													byte[] dst = new byte[len];
													System.arraycopy(buf3, 3, dst, 0, len);
													HashMap<String, Object> d = new Hashon().fromJson(new String(dst, "UTF-8"));
													if(d != null){
														int s = ResHelper.forceCast(d.get("status"), 0);
														if(s == 4006 || s == 4007){
															isRegistered = true;
														}
													}
													ErrorReporter.getInstance().d("pushService receive pingAck errorMsg = " + new String(dst, "UTF-8"));
													break;
												}
											} else if (5 == protocal) {
												// Type 5 carries a pushed message; up to 1021
												// payload bytes from byte 3 go to the coordinator.
												// Other types are ignored.
												len = PacketCodec.readLength(new byte[] { buf3[1], buf3[2] }, 0);
												ErrorReporter.getInstance().d("pushService receive msg length = " + len);
												if (len > 0) {
													if (len > buf3.length - 3) {
														len = buf3.length - 3;
													}
													byte[] dst = new byte[len];
													System.arraycopy(buf3, 3, dst, 0, len);
													SocketCoordinator.getInstance().onReceive(dst);
												}
											}
										} catch (SocketException e) {
											ErrorReporter.getInstance().d(e);
											break;
										} catch (UnknownHostException e) {
											ErrorReporter.getInstance().d(e);
											break;
										} catch (IOException e) {
											ErrorReporter.getInstance().d(e);
											break;
										}
									}
								}
							}
						} catch (SocketException e) {
							ErrorReporter.getInstance().d(e);
						} catch (IOException e) {
							ErrorReporter.getInstance().d(e);
						} catch (Throwable e) {
							ErrorReporter.getInstance().d(e);
						}
						// Every attempt that reached the connect closes and clears the socket
						// here, so ping and restartSocket see it as gone.
						if (socket != null) {
							socket.close();
							socket = null;
						}
						// 断开和收发相关操作，ack或ping udp连接超时、接收出错时会走到这
						workHandler.sendEmptyMessage(2);
						try {
							// The backoff sleeps add up, and retryCount is read before it is
							// incremented. A count of 4 sleeps 5 s, 7 sleeps 15 s, 11 sleeps 45 s
							// and 16 sleeps 105 s; any count above 30 waits 285 s.
							if(retryCount > 3){
								Thread.sleep(5000L);
							}
							if(retryCount > 6){
								Thread.sleep(10000L);
							}
							if(retryCount > 10){
								Thread.sleep(30000L);
							}
							if(retryCount > 15){
								Thread.sleep(60000L);
							}
							if(retryCount > 30){
								Thread.sleep(180000L);
							}
							retryCount++;
							return isRegistered;

						} catch (Throwable e) {
							// An interrupted sleep skips the increment and falls through to return
							// null.
							ErrorReporter.getInstance().d(e);
						}
					} else {
						ErrorReporter.getInstance().d("pushService newUdpSocket serverIp is null");
					}
				} else {
					ErrorReporter.getInstance().d("pushService newUdpSocket token is null");
				}
			} else {
				ErrorReporter.getInstance().d("pushService lastNetworkType is 0");
			}
		} else {
			ErrorReporter.getInstance().d("pushService newUdpSocket isStopped");
		}
		return null;
	}

	private int applyNodes(Object v) {
		// Only the first node is used, and missing keys fall back to the defaults shown, except
		// port, which falls back to 0. Without nodes, ip and the others keep the previous
		// session's values, and 30 is returned.
		int linkSoTimeout = 30;
		try {
			List<HashMap<String, Object>> nodes = (List<HashMap<String, Object>>) v;
			if (nodes != null && !nodes.isEmpty()) {
				HashMap<String, Object> node = nodes.get(0);
				ip = (String) node.get("ip");
				if (ip != null) {
					ip = ip.trim();
				}
				port = ResHelper.forceCast(node.get("port"), 0);
				pingInterval = ResHelper.forceCast(node.get("heartSpaceTime"), 180);
				pingTimeoutCounts = ResHelper.forceCast(node.get("serverCloseSpace"), 11);
				ackTimeout = ResHelper.forceCast(node.get("reportAckTime"), 60);
				linkSoTimeout = ResHelper.forceCast(node.get("reConnectTime"), 30);
				// relevanceActive defaults to 1, so cached state loads with support true unless
				// the node says otherwise.
				int relevanceActive = ResHelper.forceCast(node.get("relevanceActive"), 1);
				loadCachedState(relevanceActive == 1);
			}
		} catch (Throwable t) {
			ErrorReporter.getInstance().d(t);
		}
		return linkSoTimeout;
	}

	private void loadCachedState(boolean support){
		try {
			// The cache file sits under the SDK cache root, and loading runs in CacheLoadAction
			// while the file lock is held.
			final File cache = new File(ResHelper.getCacheRoot(MobSDK.getContext()), ".sl");
			runWithFileLock(cache, new CacheLoadAction(this, support));
		} catch (Throwable t) {
			ErrorReporter.getInstance().d(t);
		}
	}

	public static final void runWithFileLock(File f, LockAction action) {
		// Creates the file and its parent folder if needed, takes a shared lock and runs the
		// action. The lock is released here only when the action returns false; true leaves it
		// held for the action. If locking fails, the action does not run.
		try {
			if (!f.getParentFile().exists()) {
				f.getParentFile().mkdirs();
			}
			if (!f.exists()) {
				f.createNewFile();
			}
			FileLocker fl = new FileLocker();
			fl.setLockFile(f.getAbsolutePath());
			boolean shared = true;
			if (fl.lock(shared)) {
				if (!action.run(fl)) {
					fl.release();
				}
			}
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
		}
	}

	private void restartSocket() {
		// With an open socket, closing it is enough: the receive loop throws and runUdpConnection
		// returns to its thread. Otherwise a new thread starts, though startSocket does nothing
		// while the old one is alive.
		pingSendCounts = 0;
		ErrorReporter.getInstance().d("pushService restartSocket socket isClosed = " + (socket == null ? null : socket.isClosed()));
		if(socket != null && !socket.isClosed()){
			socket.close();
		} else {
			socket = null;
			startSocket(false);
		}
	}

	final void startKeepAlive(){
		// One receiver serves both alarm actions; both alarms are then armed, and each successful
		// ping re-arms its own.
		if (alarmReceiver == null) {
			alarmReceiver = createReceiver();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.mob.push.intent.PING");
		filter.addAction("com.mob.push.intent.CHECK_IP");
		MobSDK.getContext().registerReceiver(alarmReceiver, filter);
		schedulePing();
		scheduleIpCheck();
	}

	final void unregisterAlarmReceiver(){
		if (alarmReceiver != null) {
			// Unregister failures, such as a receiver not currently registered, are ignored.
			try {
				MobSDK.getContext().unregisterReceiver(alarmReceiver);
			} catch (Throwable t) {

			}
		}
	}

	final void checkIpChanged() {
		String now = DeviceHelper.getInstance(MobSDK.getContext()).getIPAddress();
		if(lastIp == null || "0.0.0.0".equals(lastIp)){
			lastIp = now;
			return;
		}
		ErrorReporter.getInstance().d("checkIpChanged lastIp = " + lastIp + ", now = " + now);
		if (!lastIp.equals(now)) {
			lastIp = now;
			restartSocket();
		}
	}

	final void ping() {
		// Sets alive for onFinish. With the default limit 11, twelve pings without an ack bring
		// the count to 12, and the next alarm restarts the link instead of sending.
		alive = true;
		ErrorReporter.getInstance().d("pushService ping pingSendCounts = " + pingSendCounts + ", pingTimeoutCounts = " + pingTimeoutCounts);
		if (pingSendCounts > pingTimeoutCounts) {
			restartSocket();
			return;
		}

		try {
			// Without a connected, open socket nothing is sent and schedulePing is not called, so
			// the ping alarm is not re-armed from here.
			if (socket == null || !socket.isConnected() || socket.isClosed()) {
				return;
			}

			// 发送ping udp消息
			InetAddress inetAddress = InetAddress.getByName(ip);
			InetSocketAddress endPoint = new InetSocketAddress(inetAddress, port);
			// A ping is the single type byte 3; the server answers with the type 4 packet handled
			// in the receive loop.
			ByteBuffer pm = ByteBuffer.allocate(1);
			pm.put((byte) 3);
			byte[] pingData = pm.array();
			DatagramPacket pingPackage = new DatagramPacket(pingData, pm.capacity(), endPoint);
			socket.send(pingPackage);
			pingSendCounts += 1;

			schedulePing();

			ErrorReporter.getInstance().d("pushService ping send socket = " + (socket == null ? null : "" + socket.getLocalAddress() + socket.getLocalPort()));
		} catch (Throwable e) {
			ErrorReporter.getInstance().d(e);
			ErrorReporter.getInstance().d("pushService ping pingSendCounts = " + pingSendCounts);
			// A send failure restarts the link the same way as too many unanswered pings.
			restartSocket();
		}
	}

	final void scheduleIpCheck(){
		AlarmManager am = (AlarmManager) MobSDK.getContext().getSystemService(Context.ALARM_SERVICE);
		// Cancelling first keeps a single pending check; request code 0 with FLAG_UPDATE_CURRENT
		// reuses one PendingIntent for this action.
		if (checkIpIntent != null) {
			am.cancel(checkIpIntent);
		}

		Intent piIntent = new Intent("com.mob.push.intent.CHECK_IP");
		checkIpIntent = PendingIntent.getBroadcast(MobSDK.getContext(), 0, piIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// The default of 3600 seconds fires one hour from now on the elapsed-realtime clock, which
		// keeps counting during sleep; the long cast keeps the millisecond product from
		// overflowing int.
		long triggerTime = SystemClock.elapsedRealtime() + (long)ipCheckInterval * 1000;
		// Below KitKat, set is already exact, and KitKat through Lollipop need setExact. From
		// Marshmallow, setExactAndAllowWhileIdle lets the alarm fire during Doze.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, checkIpIntent);
			} else {
				am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, checkIpIntent);
			}
		} else {
			am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, checkIpIntent);
		}
	}

	private void schedulePing() {
		AlarmManager am = (AlarmManager) MobSDK.getContext().getSystemService(Context.ALARM_SERVICE);
		if (pingIntent != null) {
			am.cancel(pingIntent);
		}

		Intent piIntent = new Intent("com.mob.push.intent.PING");
		pingIntent = PendingIntent.getBroadcast(MobSDK.getContext(), 0, piIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// With the default 180 seconds, the next ping fires three minutes from now; pingInterval
		// comes from the session node.
		long triggerTime = SystemClock.elapsedRealtime() + (long)pingInterval * 1000;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pingIntent);
			} else {
				am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pingIntent);
			}
		} else {
			am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pingIntent);
		}
	}

	private BroadcastReceiver createReceiver() {
		return new AlarmReceiver(this);
	}

	@Override
	protected void onFinish() {
		ErrorReporter.getInstance().d("pushService onServiceAliveCheck alive = " + alive + ", pingInterval = " + pingInterval);
		// Posts code 3 one ping interval later only if a ping ran since the last call, then clears
		// the flag; repeated calls without a ping post nothing.
		if (alive) {
			alive = false;
			workHandler.sendEmptyMessageDelayed(3, pingInterval * 1000);
		}
	}

}
