/*
 * Finds a paired receipt printer and sends raw print bytes to it over an RFCOMM socket. Callers
 * pass the adapter to getDevice, open a connection with getSocket, then write byte arrays with
 * sendData on that same socket. The caller owns the returned socket and closes it.
 */
package com.quavotro.assistant.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 蓝牙小票打印机：已配对设备中名字含 Printer 的那台，经串口服务（SPP）发送打印数据
 */
public class BluetoothUtil {

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /** 本机的蓝牙，没有蓝牙时为 null */
    public static BluetoothAdapter getBTAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /** 已配对的打印机，没有时为 null */
    public static BluetoothDevice getDevice(BluetoothAdapter adapter) {
        if (adapter == null || adapter.getBondedDevices() == null) {
            return null;
        }
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            String name = device.getName();
            // The name match ignores case, so "POS-Printer" and "printer58" both match. When
            // several bonded devices match, the first in the set's iteration order is returned.
            if (name != null && name.toLowerCase().contains("printer")) {
                return device;
            }
        }
        return null;
    }

    /** 连上打印机 */
    public static BluetoothSocket getSocket(BluetoothDevice device) throws IOException {
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
        try {
            // connect() blocks until the link is made or fails. On failure the socket is closed
            // before the exception is rethrown, so the caller gets either a connected socket or an
            // exception.
            socket.connect();
        } catch (IOException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
        return socket;
    }

    public static void sendData(byte[] bytes, BluetoothSocket socket) throws IOException {
        OutputStream out = socket.getOutputStream();
        // The whole array is written and flushed in one call. The stream is left open so later
        // sendData calls can reuse the socket.
        out.write(bytes, 0, bytes.length);
        out.flush();
    }
}
