/*
 * Singleton that owns one UDP socket on port 12000, used both to broadcast identify and scan
 * requests and to receive replies and device announcements. startUDPListener spawns a
 * ReceiveThread whose receiveLoop binds the socket and dispatches each datagram by its JSON type:
 * identify replies go to pending IdentityListeners, join and leave messages to UDPListeners. Sends
 * reuse that socket, so nothing goes out until the loop has started. asyncIdentify starts an
 * IdentifyThread only when no identify is pending, and that thread rebroadcasts until a reply sets
 * identifying back to true or its retries time out.
 */
package com.baidu.smarthome.communication.udp;

import com.baidu.smarthome.communication.Cmd;
import com.baidu.smarthome.communication.log.AndroidLog;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UDPMsgCenter {
    private static UDPMsgCenter instance;
    /**
     * Bound by receiveLoop and shared with the sender; it is null until the first loop starts.
     */
    private DatagramSocket socket;
    private CopyOnWriteArrayList<IdentityListener> identityListeners;
    /**
     * True means idle: asyncIdentify clears it, and either a reply or the timeout sets it back to
     * true.
     */
    private volatile boolean identifying;
    /**
     * identify() compares this with the value it captured, so a stale thread exits without
     * reporting once a newer cycle starts.
     */
    private volatile int identifyRound;
    /**
     * True means no receive loop is running: ReceiveThread clears it, and both endUDPListener and
     * the loop's exit set it again.
     */
    boolean listening;
    private CopyOnWriteArrayList<UDPListener> udpListeners;

    private UDPMsgCenter() {
        identityListeners = new CopyOnWriteArrayList<IdentityListener>();
        identifying = true;
        listening = true;
        udpListeners = new CopyOnWriteArrayList<UDPListener>();
    }

    private void notifyFailure(int errorcode, String errMsg) {
        for (IdentityListener listener : identityListeners) {
            listener.onFailure(errorcode, errMsg);
        }

        // Cleared after notifying, so each listener hears at most one outcome and must register
        // again through asyncIdentify.
        identityListeners.clear();
    }

    private void notifySuccess(Identity identity) {
        for (IdentityListener listener : identityListeners) {
            listener.onSuccess(identity);
        }

        identityListeners.clear();
    }

    private void addIdentityListener(IdentityListener identityListener) {
        if (identityListener != null) {
            identityListeners.addIfAbsent(identityListener);
        }
    }

    /**
     * 利用udp广播,向局域网内所有设备广播自己的信息
     */
    private void sendMessage(String msg) throws IOException {
        // Sends to the limited-broadcast address on port 12000, the same port receiveLoop binds;
        // with no socket yet, nothing is sent, but the log line is still written.
        byte[] buf = msg.getBytes();
        //发送包
        DatagramPacket packet = new DatagramPacket(buf, buf.length,
                InetAddress.getByName("255.255.255.255"), 12000);
        if (socket != null) {
            socket.send(packet);
        }

        AndroidLog.d("SMARTHOME", "send message is ok." + msg);
    }

    /**
     * 发送net确认包
     */
    private void sendIdentify() throws IOException {
        // Gson omits the null ip and centerId, so the packet carries the type, identity 3 and
        // status 0.
        Identity identity = new Identity();
        identity.setType(Cmd.IDENTIFY);
        Identity.Body body = new Identity.Body();
        body.setIdentity(Identity.CELL_PHONE);
        identity.setBody(body);

        Gson gson = new Gson();
        String content = gson.toJson(identity);

        sendMessage(content);
    }

    /**
     * 发送扫描包
     */
    private void sendScan() throws IOException {
        // Body and sign stay null and are omitted, so only the type goes out.
        Scan scan = new Scan();
        scan.setType(Cmd.SCAN);

        Gson gson = new Gson();
        String jsonScan = gson.toJson(scan);

        sendMessage(jsonScan);
    }


    /**
     * udp 包接收，
     */
    private ReceivedPacket receivePacket() throws IOException {

        // A datagram longer than 1024 bytes is truncated to this size.
        byte[] buf = new byte[1024];

        DatagramPacket packet = new DatagramPacket(buf, buf.length);

        if (null != socket) {
            // When endUDPListener closes the socket, this blocked call throws, which ends the
            // loop.
            socket.receive(packet);
        }

        String content = new String(packet.getData(), 0, packet.getLength());
        String server_ip = packet.getAddress().getHostAddress();

        AndroidLog.d("SMARTHOME", "receive data:" + content + ", server ip:" + server_ip);

        ReceivedPacket receivedPacket = new ReceivedPacket(this);
        receivedPacket.setData(content);
        receivedPacket.setHostAddress(server_ip);

        return receivedPacket;
    }

    /**
     * 构造UDPMsgCenter 单例
     */
    public static UDPMsgCenter getInstance() {
        synchronized (UDPMsgCenter.class) {
            if (instance == null) {
                instance = new UDPMsgCenter();
            }

            return instance;
        }
    }

    /**
     * 异步网关确认
     */
    public synchronized void asyncIdentify(IdentityListener identityListener) {
        // The listener is queued even while a cycle is pending, and it then receives that cycle's
        // outcome.
        addIdentityListener(identityListener);

        if (identifying) {
            identifying = false;
            identifyRound++;
            new IdentifyThread(this).start();
        }
    }

    /**
     * 停止监听设备UDPNET通道。
     */
    public synchronized void endUDPListener() {
        listening = true;
        if (null != socket) {
            socket.close();
        }
    }

    /**
     * 网关确认机制。最多发送3个广播的确认包。
     */
    public void identify() {
        int round = identifyRound;
        // Three broadcasts 3 seconds apart: with no reply, TIMEOUT comes after about nine seconds.
        for (int i = 0; i < 3; ++i) {
            if (!identifying && round == identifyRound) {

                try {
                    sendIdentify();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Listeners are cleared here, so the TIMEOUT below reaches only those
                    // registered since.
                    notifyFailure(UDPError.IOException, e.getMessage());
                    break;
                }

                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                break;
            }
        }

        // Uses the same lock as asyncIdentify, so no new cycle can start between this check and
        // the reset.
        synchronized (this) {
            if (!identifying && round == identifyRound) {
                notifyFailure(UDPError.TIMEOUT, null);
                identifying = true;
            }
        }
    }

    /**
     * 循环接收设备端返回的数据
     */
    final void receiveLoop() throws IOException {
        // If binding fails, the IOException ends the thread with listening still false.
        DatagramSocket loopSocket = new DatagramSocket(12000);
        socket = loopSocket;
        try {
            while (!listening) {

                ReceivedPacket receivedPacket = receivePacket();
                String content = receivedPacket.getData();
                // Stays INVALID when the payload is not JSON, so the switch ignores the packet.
                int type = Cmd.INVALID;

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    type = jsonObject.optInt("type");
                    AndroidLog.d("SMARTHOME", "type:" + type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Gson gson = new Gson();

                switch (type) {

                    case Cmd.IDENTIFY_RETURN:

                        Identity identity = gson.fromJson(content, Identity.class);
                        // A reply without a body is dropped and does not end the pending identify.
                        if (identity.getBody() == null) {
                            break;
                        }
                        // Set before notifying, so identify() stops retrying and skips its
                        // TIMEOUT.
                        identifying = true;
                        String server_ip = receivedPacket.getHostAddress();
                        // The gateway address comes from the datagram sender and replaces any ip
                        // given in the JSON.
                        identity.getBody().setIp(server_ip);
                        notifySuccess(identity);

                        break;

                    case Cmd.JOIN:
                        // Delivered even when its body is null; listeners run on this receive
                        // thread.
                        Join join = gson.fromJson(content, Join.class);

                        if (udpListeners != null) {
                            for (UDPListener listener : udpListeners) {
                                listener.onJoin(join);
                            }
                        }
                        break;
                    case Cmd.LEAVE:
                        Leave leave = gson.fromJson(content, Leave.class);

                        if (udpListeners != null) {
                            for (UDPListener listener : udpListeners) {
                                listener.onLeave(leave);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        } finally {
            loopSocket.close();
            // Only the loop that still owns the shared socket resets the flag, so an older loop
            // that ends late cannot mark a newer one as stopped.
            if (socket == loopSocket) {
                listening = true;
            }
        }
    }

    /**
     * 注册socket监听实例
     */
    public void registerUDPListener(UDPListener udpListener) {

        if (null != udpListener) {
            udpListeners.addIfAbsent(udpListener);
        }

    }

    /**
     * 扫描发现网络内设备。
     */
    public void scan() {
        // A failed send is only printed, and the remaining attempts still run.
        for (int i = 0; i < 3; ++i) {
            try {
                sendScan();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 扫描UDP
     */
    public void scanIdentify() {
        new ScanThread(this).start();
    }

    /**
     * 开启UDP通道网络监听。
     */
    public synchronized void startUDPListener() {

        // The new thread clears the flag itself; this method does not.
        if (listening) {
            new ReceiveThread(this).start();
        }
    }

    /**
     * 解注册UDP监听实例
     */
    public void unregisterUDPListener(UDPListener udpListener) {

        if (null != udpListener) {
            udpListeners.remove(udpListener);
        }
    }
}
