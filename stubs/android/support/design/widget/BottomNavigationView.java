// Stand-in for the design library's BottomNavigationView, built on the framework's LinearLayout: it
// inflates the menu named by app:menu and shows one button per item, with the item's id and title.
package android.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.prinevex.kkatwifibeta.R;

public class BottomNavigationView extends LinearLayout {
    public interface b {
        boolean a(MenuItem menuItem);
    }

    private final Menu menu;
    private b listener;
    private int selectedItemId;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BottomNavigationView);
        menu = new PopupMenu(context, this).getMenu();
        new MenuInflater(context).inflate(array.getResourceId(R.styleable.BottomNavigationView_menu, 0), menu);
        array.recycle();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            // Each item becomes a plain Button showing only its title, whereas the design
            // library's view also shows the item's icon and marks the selected item.
            Button button = new Button(context);
            button.setId(item.getItemId());
            button.setText(item.getTitle());
            button.setOnClickListener(view -> select(item));
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        selectedItemId = menu.getItem(0).getItemId();
    }

    private void select(MenuItem item) {
        if (listener == null || listener.a(item)) {
            selectedItemId = item.getItemId();
        }
    }

    public void setOnNavigationItemSelectedListener(b listener) {
        this.listener = listener;
    }

    public int getSelectedItemId() {
        return selectedItemId;
    }

    public void setSelectedItemId(int itemId) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            select(item);
        }
    }
}
