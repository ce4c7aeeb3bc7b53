/*
 * Lists scanned smart pens for an adapter-backed list view, one row per device key. The connection
 * state is read from the pen stream manager each time a row is drawn. A tap calls the listener's
 * onConnect or onDisconnect depending on that state, and without a listener taps do nothing.
 * addDevice, removeDevice and clear change the list but none of them notifies, so the caller must
 * call notifyDataSetChanged.
 */
package com.bokecc.room.drag.view.adapter.pen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldavex.ble.BlePenStreamManager;
import com.weldavex.ble.model.BleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描到的智能笔列表：点击未连接的笔去连接，点击已连接的笔断开
 */
public class DeviceAdapter extends BaseAdapter {

    private Context mContext;
    private List<BleDevice> devices = new ArrayList<>();
    private DeviceAdapterListener listener;

    public DeviceAdapter(Context context) {
        mContext = context;
    }

    /**
     * 同一设备（key 相同）只保留一条
     */
    public void addDevice(BleDevice device) {
        // Scans the whole list on each add; a device whose getKey() equals one already present is
        // dropped, keeping the first copy.
        for (BleDevice added : devices) {
            if (added.getKey().equals(device.getKey())) {
                return;
            }
        }
        devices.add(device);
    }

    public void removeDevice(BleDevice device) {
        // Removes by the list's equals match on the device object, unlike addDevice, which
        // compares keys.
        devices.remove(device);
    }

    public void clear() {
        devices.clear();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public BleDevice getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows reuse the platform two-line item layout: text1 shows the device name, text2 the
            // action hint.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        final BleDevice device = devices.get(position);
        // Connection state is captured when the row is bound, and the click acts on that captured
        // value, i.e. the state as of the last redraw.
        final boolean connected = BlePenStreamManager.getInstance().isDeviceConnected(device);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(device.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(connected ? "已连接，点击断开" : "点击连接");
        // A new click listener is set on each bind, replacing the one a reused row held.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (connected) {
                    listener.onDisconnect(device);
                } else {
                    listener.onConnect(device);
                }
            }
        });
        return convertView;
    }

    public void setListener(DeviceAdapterListener listener) {
        this.listener = listener;
    }

    public interface DeviceAdapterListener {
        void onConnect(BleDevice device);

        void onRemove(BleDevice device);

        void onDisconnect(BleDevice device);
    }
}
