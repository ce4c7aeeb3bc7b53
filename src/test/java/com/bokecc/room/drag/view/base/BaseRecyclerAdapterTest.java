package com.bokecc.room.drag.view.base;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.room.drag.view.dialog.TextListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    private final TextListAdapter adapter = new TextListAdapter(RuntimeEnvironment.getApplication(), 0, null);

    @Test
    public void updateByPayloadReplacesTheItemAndRefreshesOnlyItsRow() {
        final List<Object> changes = new ArrayList<>();
        adapter.setData(new ArrayList<>(Arrays.asList("10秒", "30秒", "1分钟")));
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                changes.add(positionStart + "/" + itemCount + "/" + payload);
            }
        });
        adapter.updateItem(1, "45秒", 12);
        assertEquals(Arrays.asList("1/1/12"), changes);
        assertEquals("45秒", adapter.getDataList().get(1));
    }

    @Test
    public void listIsSharedSoCallersOnlyNotify() {
        List<String> options = new ArrayList<>();
        adapter.setData(options);
        options.add("10秒");
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void layoutItemSplitsTheAreaIntoAGridByItemCount() {
        View item = new View(RuntimeEnvironment.getApplication());
        item.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
        adapter.setData(new ArrayList<>(Arrays.asList("a", "b")));
        adapter.layoutItem(item, 0, 1000, 600);
        assertEquals(500, item.getLayoutParams().width);
        assertEquals(600, item.getLayoutParams().height);
        adapter.setData(new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e")));
        adapter.layoutItem(item, 0, 1000, 600);
        assertEquals(333, item.getLayoutParams().width);
        assertEquals(300, item.getLayoutParams().height);
    }
}
