/*
 * Shows a mixed list in a single RecyclerView through ListDataTypeAdapter. The class of each item
 * selects the Linker registered for it with link, and that linker's factory supplies the binder
 * that creates and fills the row. The adapter is handed the items list itself, so later additions
 * appear once the adapter is notified. Both binders reuse TextRowBinder's plain TextView holder
 * and differ only in how they set text and clicks.
 */
package ltd.dolink.adapter.datatype.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ltd.dolink.adapter.datatype.ItemViewBinder;
import ltd.dolink.adapter.datatype.Linker;
import ltd.dolink.adapter.datatype.ListDataTypeAdapter;

/**
 * A list of String titles and Integer entries, each class with its own Linker and ItemViewBinder.
 * Clicking an entry puts it in the activity's title.
 */
public class ExampleActivity extends Activity {

    /**
     * The list is public and mutable so that code outside the activity can append to it. Its order
     * interleaves the two classes, so neighbouring rows often need different binders.
     */
    public final List<Object> items = new ArrayList<>(Arrays.asList("Fruit", 1, 2, "Vegetables", 3));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListDataTypeAdapter adapter = new ListDataTypeAdapter(items);
        // Every String gets data type 1, so all titles share one binder, which upper-cases the
        // text; "Fruit" shows as FRUIT.
        adapter.link(String.class, new Linker<String>() {
            @Override
            public int getDataType(String data) {
                return 1;
            }

            @Override
            public ItemViewBinder<?, ?> createItemViewBinder(int viewType) {
                return new TextRowBinder<String>() {
                    @Override
                    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                        ((TextView) holder.itemView).setText(getItem(position).toUpperCase());
                    }
                };
            }
        });
        // Integers get data type 2, unlike the Strings' 1. With no split, the view type equals the
        // data type, so the two classes never share holders.
        adapter.link(Integer.class, new Linker<Integer>() {
            @Override
            public int getDataType(Integer data) {
                return 2;
            }

            @Override
            public ItemViewBinder<?, ?> createItemViewBinder(int viewType) {
                return new TextRowBinder<Integer>() {
                    @Override
                    public void onBindViewEvents(@NonNull RecyclerView.ViewHolder holder, int viewType) {
                        // The listener is wired once per holder, so it reads the holder's current
                        // binding position when clicked instead of capturing one. A reused holder
                        // therefore reports the entry it shows now.
                        holder.itemView.setOnClickListener(view -> setTitle("Entry " + getItem(holder.getBindingAdapterPosition())));
                    }

                    @Override
                    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                        ((TextView) holder.itemView).setText("Entry " + getItem(position));
                    }
                };
            }
        });
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
    }

    /**
     * Makes a TextView row; subclasses bind it.
     */
    abstract static class TextRowBinder<T> extends ItemViewBinder<T, RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }
    }
}
