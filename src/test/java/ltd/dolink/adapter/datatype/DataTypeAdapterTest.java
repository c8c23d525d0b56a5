/*
 * Tests ListDataTypeAdapter under Robolectric by showing it in a real RecyclerView and reading
 * back the row texts. Rows records holder creation in the shared log, and tests compare that log
 * with entries from linkers, factories and lifecycle callbacks, so entry order matters. show
 * builds a visible activity, attaches the list and drains the main looper. idle must follow every
 * notify call before texts are read, because layout runs as posted work.
 */
package ltd.dolink.adapter.datatype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataTypeAdapterTest {

    /**
     * JUnit makes a fresh instance for each test method, so every test starts with an empty log.
     */
    private final List<String> log = new ArrayList<>();

    /** A TextView row showing its name and item, logging what reaches it. */
    private class Rows<T> extends ItemViewBinder<T, RecyclerView.ViewHolder> {
        /**
         * This is the prefix of each row's text: name s with item a gives sa.
         */
        private final String name;

        Rows(String name) {
            this.name = name;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Logged so that tests can count created holders against onBindViewEvents calls and
            // check lifecycle order.
            log.add("create " + name);
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(name + getItem(position));
        }
    }

    /**
     * Returns the same binder for every view type, so a linker built here never splits one.
     * Passing null makes createItemViewBinder return null, which the lookup-error test relies on.
     */
    private static <T> Linker<T> linker(int dataType, ItemViewBinder<?, ?> binder) {
        return new Linker<T>() {
            @Override
            public int getDataType(T data) {
                return dataType;
            }

            @Override
            public ItemViewBinder<?, ?> createItemViewBinder(int viewType) {
                return binder;
            }
        };
    }

    /**
     * idle lets layout finish, so getChildCount counts the rows actually shown.
     */
    private static RecyclerView show(RecyclerView.Adapter<?> adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        idle();
        return list;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Public so ExampleActivityTest can reuse it. It reads only attached children, so rows off
     * screen are not listed.
     */
    public static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void showsTheCallersArrayAndItsWrites() {
        // Writing into the array and then notifying shows the new value, so the test expects the
        // adapter to read the caller's array rather than a copy.
        Object[] items = {"a", "b"};
        ListDataTypeAdapter adapter = new ListDataTypeAdapter(items);
        adapter.link(String.class, linker(1, new Rows<String>("s")));
        RecyclerView list = show(adapter);
        assertEquals(Arrays.asList("sa", "sb"), texts(list));

        items[1] = "c";
        adapter.notifyItemChanged(1);
        idle();
        assertEquals(Arrays.asList("sa", "sc"), texts(list));
    }

    @Test
    public void showsTheItemsOfTheCallersOwnSource() {
        // The source here is computed rather than stored: position 2 gives 20, shown as i20.
        ListDataTypeAdapter adapter = new ListDataTypeAdapter(new DispatchBinder() {
            @Override
            public Object getItem(int position) {
                return position * 10;
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        adapter.link(Integer.class, linker(1, new Rows<Integer>("i")));
        assertEquals(Arrays.asList("i0", "i10", "i20"), texts(show(adapter)));
    }

    @Test
    public void getItemGivesTheItemAtAPosition() {
        assertEquals("b", new ListDataTypeAdapter(new Object[]{"a", "b"}).getItem(1));
    }

    @Test
    public void nullSourcesFailAtOnce() {
        // The casts pick each constructor overload in turn.
        assertThrows(NullPointerException.class, () -> new ListDataTypeAdapter((Object[]) null));
        assertThrows(NullPointerException.class, () -> new ListDataTypeAdapter((List<Object>) null));
        assertThrows(NullPointerException.class, () -> new ListDataTypeAdapter((DispatchBinder) null));
    }

    @Test
    public void viewTypeIsTheDataTypeUnlessTheLinkerSplitsIt() {
        // Strings map to 7 with no split. Integers get data type 8, but getViewType returns data %
        // 2, so 1 and 3 share view type 1 and 2 gets view type 0.
        ListDataTypeAdapter adapter = new ListDataTypeAdapter(Arrays.asList("x", 1, 2, 3));
        adapter.link(String.class, linker(7, new Rows<String>("s")));
        adapter.link(Integer.class, new Linker<Integer>() {
            @Override
            public int getDataType(Integer data) {
                return 8;
            }

            @Override
            public int getViewType(int position, Integer data) {
                return data % 2;
            }

            @Override
            public ItemViewBinder<?, ?> createItemViewBinder(int viewType) {
                log.add("factory");
                return new Rows<Integer>(viewType == 0 ? "even" : "odd");
            }
        });
        assertEquals(7, adapter.getItemViewType(0));
        assertEquals(Arrays.asList("sx", "odd1", "even2", "odd3"), texts(show(adapter)));
        // The factory runs once per distinct view type, 0 and 1, not once per item: three integers
        // give two calls.
        assertEquals(2, log.stream().filter("factory"::equals).count());
    }

    @Test
    public void lookupErrorsThrowLookupException() {
        ListDataTypeAdapter adapter = new ListDataTypeAdapter(Arrays.asList("x", 1));
        // Only Number is linked, with a null binder, so neither the String nor the Integer item
        // finds a linker.
        adapter.link(Number.class, linker(1, null));
        ItemViewBinder.LookupException unlinked = assertThrows(ItemViewBinder.LookupException.class, () -> adapter.getItemViewType(0));
        assertEquals("Can't create ItemViewBinder for class java.lang.String, data type has not link to Linker yet.", unlinked.getMessage());
        // A subclass of a linked class is not matched.
        assertThrows(ItemViewBinder.LookupException.class, () -> adapter.getItemViewType(1));

        // String is now found, but its factory returns null, which produces a different message
        // naming the factory call.
        adapter.link(String.class, linker(1, null));
        ItemViewBinder.LookupException none = assertThrows(ItemViewBinder.LookupException.class, () -> adapter.getItemViewType(0));
        assertTrue(none.getMessage(), none.getMessage().endsWith("#createItemViewBinder(1) return null."));
    }

    @Test
    public void itemIdIsThePositionUnlessTheLinkerGivesOne() {
        ListDataTypeAdapter adapter = new ListDataTypeAdapter(Arrays.asList("x", "y", 5));
        adapter.link(String.class, linker(1, new Rows<String>("s")));
        adapter.link(Integer.class, new Linker<Integer>() {
            @Override
            public int getDataType(Integer data) {
                return 2;
            }

            @Override
            public long getItemId(int position) {
                return 100 + position;
            }

            @Override
            public ItemViewBinder<?, ?> createItemViewBinder(int viewType) {
                return new Rows<Integer>("i");
            }
        });
        // The String linker supplies no id, so position 1 is the id. The Integer linker gives 100
        // + 2.
        assertEquals(1, adapter.getItemId(1));
        assertEquals(102, adapter.getItemId(2));
    }

    @Test
    public void rowEventsAreWiredOncePerCreatedHolder() {
        List<Object> items = new ArrayList<>(Arrays.asList("a", "b", "c"));
        ListDataTypeAdapter adapter = new ListDataTypeAdapter(items);
        adapter.link(String.class, linker(1, new Rows<String>("s") {
            @Override
            public void onBindViewEvents(@NonNull RecyclerView.ViewHolder holder, int viewType) {
                log.add("events");
                holder.itemView.setOnClickListener(view -> log.add("clicked " + getItem(holder.getBindingAdapterPosition())));
            }
        }));
        RecyclerView list = show(adapter);
        // A full rebind reuses the existing holders, so onBindViewEvents must not run again. The
        // events count therefore stays equal to the create count.
        adapter.notifyDataSetChanged();
        idle();
        assertEquals(log.stream().filter("create s"::equals).count(), log.stream().filter("events"::equals).count());

        // The listener resolves the position when clicked; the second row gives b.
        list.getChildAt(1).performClick();
        assertEquals("clicked b", log.get(log.size() - 1));
    }

    @Test
    public void payloadsReachThePartialBindOrFallBackToAFullBind() {
        List<Object> items = new ArrayList<>(Arrays.asList("a", 1));
        ListDataTypeAdapter adapter = new ListDataTypeAdapter(items);
        // Only the String binder overrides the payload bind.
        adapter.link(String.class, linker(1, new Rows<String>("s") {
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
                log.add("payloads " + payloads);
            }
        }));
        adapter.link(Integer.class, linker(2, new Rows<Integer>("i")));
        RecyclerView list = show(adapter);

        items.set(0, "b");
        items.set(1, 2);
        // Row 0's payload p reaches the override. Row 1 keeps the default, so q is dropped and a
        // full bind shows i2.
        adapter.notifyItemChanged(0, "p");
        adapter.notifyItemChanged(1, "q");
        idle();
        assertEquals("payloads [p]", log.get(log.size() - 1));
        assertEquals("i2", texts(list).get(1));
    }

    @Test
    public void rowLifecycleReachesTheBinderOfTheViewType() {
        ListDataTypeAdapter adapter = new ListDataTypeAdapter(Arrays.asList("a", 1));
        adapter.link(String.class, linker(1, new Rows<String>("s")));
        adapter.link(Integer.class, linker(2, new Rows<Integer>("i") {
            @Override
            public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
                log.add("attached");
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
                log.add("detached");
            }

            @Override
            public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
                log.add("recycled");
            }

            @Override
            public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
                log.add("failed");
                return true;
            }
        }));
        RecyclerView list = show(adapter);
        // These calls go to the adapter directly: the Integer row's binder answers true, while the
        // String row gets the default false.
        assertTrue(adapter.onFailedToRecycleView(list.findViewHolderForAdapterPosition(1)));
        assertFalse(adapter.onFailedToRecycleView(list.findViewHolderForAdapterPosition(0)));
        // Removing the adapter detaches and then recycles the Integer row, completing the expected
        // order. The String binder logs nothing beyond its creation.
        list.setAdapter(null);
        assertEquals(Arrays.asList("create s", "create i", "attached", "failed", "detached", "recycled"), log);
    }

    @Test
    public void relinkingReplacesTheLinkerAndClassesOfOneViewTypeShareTheFirstBinder() {
        // Relinking String replaces the "old" linker, so no row says old. Integer also maps to
        // type 1 and reuses the binder already made for view type 1, so 5 shows as s5.
        ListDataTypeAdapter adapter = new ListDataTypeAdapter(new Object[]{"a", 5});
        adapter.link(String.class, linker(1, new Rows<String>("old")));
        adapter.link(String.class, linker(1, new Rows<String>("s")));
        adapter.link(Integer.class, linker(1, new Rows<Integer>("i")));
        assertEquals(Arrays.asList("sa", "s5"), texts(show(adapter)));
    }
}
