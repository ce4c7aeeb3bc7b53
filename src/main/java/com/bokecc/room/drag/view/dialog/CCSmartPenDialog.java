/*
 * Walks the user through connecting a Bluetooth smart pen as an in-layout panel with five
 * sub-views: a hint, a scanning view, a list of found devices, a success view and a failure view.
 * Scanning, connecting, disconnecting and closing are handed to a host-supplied SmartPenListener.
 * The host pushes results back through addDevice, onConnected, removeDevice and
 * updateBatteryAndMemory, and each of these updates the device adapter and the visible state.
 * showState keeps at most one sub-view visible. setUp must have inflated the layout before any
 * state, width or update method runs, because those methods use the views it finds.
 */
package com.bokecc.room.drag.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.adapter.pen.DeviceAdapter;
import com.bokecc.room.drag.view.widget.ShowableFrameLayout;
import com.weldavex.ble.BlePenStreamManager;
import com.weldavex.ble.model.BleDevice;

/**
 * Smart pen connection dialog.
 */
public class CCSmartPenDialog extends ShowableFrameLayout implements View.OnClickListener {
    private static final String TAG = "CCSmartPenDialog";

    /**
     * These codes pick which sub-view showState makes visible. The two RESULT_ values go through
     * setState just like the STATE_ values.
     */
    public static final int STATE_HINT = 1;
    public static final int STATE_SCAN = 2;
    public static final int STATE_SCAN_RESULT = 3;
    public static final int RESULT_SUCCESS = 4;
    public static final int RESULT_FAILURE = 5;

    private SmartPenListener listener;

    private View rootView, hintView, scanView, scanResultView, successView, failureView;
    private ImageView closeButton;
    private TextView startConnectButton, stopScanButton, rescanButton, disconnectButton;
    private TextView batteryText, memoryText;
    private DeviceAdapter deviceAdapter;
    /**
     * Holds the non-fullscreen width in pixels, set by setDialogWidth. It stays 0 until that call,
     * so applyWidth(false) made earlier sets the width to 0.
     */
    private int dialogWidth;
    private TextView penNameText;

    public CCSmartPenDialog(Context context) {
        super(context);
    }

    public CCSmartPenDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCSmartPenDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hides the panel, then asks the host to stop any scan. Closing with the close icon calls
     * onPenClose instead.
     */
    public void close() {
        dismiss();
        if (null != listener) {
            listener.stopScan();
        }
    }

    @Override
    public void setUp() {
        // Inflates with attachToRoot set to true, so the layout's views become children of this
        // frame. Every findViewById below depends on that.
        LayoutInflater.from(mContext).inflate(R.layout.cc_dialog_smart_pen_layout, this, true);
        rootView = findViewById(R.id.rootView);
        closeButton = findViewById(R.id.pen_close);
        hintView = findViewById(R.id.connect_hint);
        scanView = findViewById(R.id.connect_scan);
        scanResultView = findViewById(R.id.connect_scan_result);
        successView = findViewById(R.id.connect_success);
        failureView = findViewById(R.id.connect_failure);
        startConnectButton = findViewById(R.id.start_connect_btn);

        disconnectButton = findViewById(R.id.disconnect_btn);
        batteryText = findViewById(R.id.remainBatteryPer);
        memoryText = findViewById(R.id.remainMemoryPer);
        penNameText = findViewById(R.id.pen_name);

        deviceAdapter = new DeviceAdapter(mContext);
        // A row's connect goes through the host listener, while a row's disconnect goes straight
        // to the pen stream manager singleton.
        deviceAdapter.setListener(new DeviceAdapter.DeviceAdapterListener() {
            @Override
            public void onConnect(BleDevice device) {
                if (null != listener) {
                    listener.connectDevice(device);
                }
            }

            @Override
            public void onRemove(BleDevice device) {
            }

            @Override
            public void onDisconnect(BleDevice device) {
                // Disconnects only when the manager reports the device as connected; on any other
                // device the tap does nothing.
                if (BlePenStreamManager.getInstance().isDeviceConnected(device)) {
                    BlePenStreamManager.getInstance().disconnectPen(device);
                }
            }
        });
        ListView deviceListView = findViewById(R.id.list_device);
        deviceListView.setAdapter(deviceAdapter);

        stopScanButton = findViewById(R.id.stop_scan);
        rescanButton = findViewById(R.id.rescan);

        startConnectButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        disconnectButton.setOnClickListener(this);
        rescanButton.setOnClickListener(this);
        stopScanButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Sorts clicks by view id, because this object is the one click listener for all five
        // buttons wired in setUp.
        if (id == R.id.start_connect_btn) {
            // start Connect
            setState(STATE_SCAN);
            if (null != listener) {
                listener.startScan();
            }
        } else if (id == R.id.disconnect_btn) {
            // disconnect
            setState(STATE_HINT);
            // Empties the device list, so the next scan starts from an empty list.
            deviceAdapter.clear();
            deviceAdapter.notifyDataSetChanged();
            if (null != listener) {
                listener.disconnect();
            }
        } else if (id == R.id.rescan) {
            // Only asks the host to scan again. Unlike resetScan, it neither changes the state nor
            // clears the list.
            if (null != listener) {
                listener.startScan();
            }
        } else if (id == R.id.stop_scan) {
            // Stops the scan first, then shows the hint view again.
            if (null != listener) {
                listener.stopScan();
            }
            setState(STATE_HINT);
        } else if (id == R.id.pen_close) {
            dismiss();
            if (null != listener) {
                listener.onPenClose();
            }
        }
    }

    /**
     * Always makes the whole panel visible as well as switching the sub-view.
     */
    public void setState(int state) {
        showState(state, true);
    }


    /**
     * value sets the visibility of the whole panel, and state picks the single visible sub-view.
     * For an unknown state the sub-views keep their visibility, but value is still applied.
     */
    public void showState(final int state, boolean value) {

        setVisibility(value ? VISIBLE : GONE);

        if (state == STATE_HINT) {
            hintView.setVisibility(VISIBLE);
            scanView.setVisibility(GONE);
            scanResultView.setVisibility(GONE);
            successView.setVisibility(GONE);
            failureView.setVisibility(GONE);
        } else if (state == STATE_SCAN) {
            hintView.setVisibility(GONE);
            scanView.setVisibility(VISIBLE);
            scanResultView.setVisibility(GONE);
            successView.setVisibility(GONE);
            failureView.setVisibility(GONE);
        } else if (state == STATE_SCAN_RESULT) {
            hintView.setVisibility(GONE);
            scanView.setVisibility(GONE);
            scanResultView.setVisibility(VISIBLE);
            successView.setVisibility(GONE);
            failureView.setVisibility(GONE);
        } else if (state == RESULT_SUCCESS) {
            hintView.setVisibility(GONE);
            scanView.setVisibility(GONE);
            scanResultView.setVisibility(GONE);
            successView.setVisibility(VISIBLE);
            failureView.setVisibility(GONE);
        } else if (state == RESULT_FAILURE) {
            hintView.setVisibility(GONE);
            scanView.setVisibility(GONE);
            scanResultView.setVisibility(GONE);
            successView.setVisibility(GONE);
            failureView.setVisibility(VISIBLE);
        }
    }

    public void setListener(SmartPenListener listener) {
        this.listener = listener;
    }

    /**
     * Empties the list and switches to the scanning view, ready for fresh scan results.
     */
    public void resetScan(boolean b) {
        if (null != deviceAdapter) {
            deviceAdapter.clear();
            deviceAdapter.notifyDataSetChanged();
        }
        setState(STATE_SCAN);
    }

    /**
     * Ignores null pens. Each pen that is added switches to the result list, so the first device
     * found moves the panel out of the scanning view.
     */
    public void addDevice(BleDevice pen) {
        if (null != deviceAdapter && null != pen) {
            deviceAdapter.addDevice(pen);
            deviceAdapter.notifyDataSetChanged();
            setState(STATE_SCAN_RESULT);
        }
    }

    /**
     * Shows the success view with the pen's name and empties the list. pen must be non-null,
     * because getName is called on it.
     */
    public void onConnected(BleDevice pen) {
        setState(RESULT_SUCCESS);

        penNameText.setText(pen.getName());
        deviceAdapter.clear();
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the given pen and then clears the whole list, so the list is always empty
     * afterwards.
     */
    public void removeDevice(BleDevice pen) {
        deviceAdapter.removeDevice(pen);
        deviceAdapter.notifyDataSetChanged();
        deviceAdapter.clear();
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the values as given with a percent sign added, with no range check; for example 80 and
     * 45 show as "80%" and "45%".
     */
    public void updateBatteryAndMemory(int battery, int memory) {
        batteryText.setText(battery + "%");
        memoryText.setText(memory + "%");
    }

    public void setIsFullScreen(boolean fullScreen) {
        applyWidth(fullScreen);
    }

    /**
     * Sets the non-fullscreen width: the base width plus the extra width on both sides.
     *
     * @param defaultWidth base width
     * @param sysBarWidth extra width added on each side
     */
    public void setDialogWidth(int defaultWidth, int sysBarWidth) {
        // The left shift doubles the side width: defaultWidth 600 and sysBarWidth 40 give 600 + 80
        // = 680 px.
        dialogWidth = defaultWidth + (sysBarWidth << 1);
        applyWidth(false);
    }

    /**
     * Fullscreen uses the screen width from Tools; otherwise the stored dialogWidth is used.
     * rootView must already exist, so setUp must have run.
     */
    private void applyWidth(boolean fullScreen) {
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        params.width = fullScreen ? Tools.getScreenWidth() : dialogWidth;
        rootView.setLayoutParams(params);
    }

    public interface SmartPenListener {

        void startScan();

        void disconnect();

        void onPenClose();

        void connectDevice(BleDevice device);

        void stopScan();
    }
}
