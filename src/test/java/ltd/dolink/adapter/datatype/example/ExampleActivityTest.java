/*
 * Launches ExampleActivity under Robolectric and checks its initial rows, an append to its public
 * list and a click that sets the title.
 */
package ltd.dolink.adapter.datatype.example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ltd.dolink.adapter.datatype.DataTypeAdapterTest;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

    @Test
    public void showsOneRowPerItemOfTheCallersList() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // setContentView makes the RecyclerView the only child of the content frame.
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Arrays.asList("FRUIT", "Entry 1", "Entry 2", "VEGETABLES", "Entry 3"), DataTypeAdapterTest.texts(list));

        // The adapter reads this same list, so notifying is enough for the new row to appear.
        // Position 5 is the list size before the add.
        activity.items.add(4);
        list.getAdapter().notifyItemInserted(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Entry 4", DataTypeAdapterTest.texts(list).get(5));

        // Child 2 is the Entry 2 row, and its listener copies that text into the title.
        list.getChildAt(2).performClick();
        assertEquals("Entry 2", activity.getTitle().toString());
    }
}
