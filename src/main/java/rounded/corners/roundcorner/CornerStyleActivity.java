/*
 * Builds the corner style picker in code: a vertical layout with a CornerView taking all leftover
 * height, a RecyclerView of the four styles, and a Done button. The saved style index from the
 * default shared preferences seeds both the view and the adapter's selection. Tapping a row
 * updates selectedStyle, redraws the CornerView and rebinds every row so the highlight moves; this
 * screen's own code stores nothing.
 */
package rounded.corners.roundcorner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;
import com.welrovan.sidebar.SidebarClickListener;

/**
 * Picks the shape of the screen corners: a preview of the four corners above the list of styles.
 * Tapping a style previews it; the Done button (SidebarClickListener kind 4) stores it as
 * pref_style_selected and closes the screen.
 */
public class CornerStyleActivity extends AppCompatActivity {
    /** Round corners of 16 and 32 dp, then cut (chamfered) corners of the same sizes. */
    static final String[] STYLE_NAMES = {"Round, small", "Round, large", "Cut, small", "Cut, large"};

    public CornerStyleAdapter adapter;
    public CornerView cornerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0, small round, when nothing is saved. An out-of-range value is clamped by
        // applyStyle but not by the adapter, which then highlights no row.
        int saved = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_style_selected", 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        cornerView = new CornerView(this);
        cornerView.applyStyle(saved);
        // Height 0 with weight 1 makes the preview fill whatever the list and button leave.
        root.addView(cornerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CornerStyleAdapter(this, saved);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Button done = new Button(this);
        done.setId(R.id.corner_style_done);
        done.setText(R.string.corner_style_done);
        done.setOnClickListener(new SidebarClickListener(this, 4));
        root.addView(done);
        setContentView(root);
    }

    /** The style list; selectedStyle is the one in preview. */
    public static final class CornerStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final CornerStyleActivity activity;
        public int selectedStyle;

        CornerStyleAdapter(CornerStyleActivity activity, int selectedStyle) {
            this.activity = activity;
            this.selectedStyle = selectedStyle;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // 16 dp in pixels.
            int pad = Math.round(16 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView row = (TextView) holder.itemView;
            row.setText(STYLE_NAMES[position]);
            // Both branches set a colour because rows are recycled, and a reused row would
            // otherwise keep an old highlight.
            row.setBackgroundColor(position == selectedStyle ? 0xFFBBDEFB : Color.TRANSPARENT);
            // The position is read at click time, since the position passed to this bind can be
            // stale by then.
            row.setOnClickListener(v -> {
                int style = holder.getBindingAdapterPosition();
                // NO_POSITION while the item is being removed or laid out again; the tap is then
                // ignored.
                if (style == RecyclerView.NO_POSITION) {
                    return;
                }
                selectedStyle = style;
                activity.cornerView.applyStyle(style);
                // Rebinds every row so the old highlight clears and the new one shows.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return STYLE_NAMES.length;
        }
    }

    /** Draws the four screen corners, filled black, in one style. */
    public static final class CornerView extends android.view.View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private int style;

        public CornerView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
        }

        public void applyStyle(int style) {
            // Clamped to 0..3, e.g. 7 becomes 3, so onDraw always gets a known style.
            this.style = Math.max(0, Math.min(STYLE_NAMES.length - 1, style));
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Even styles are 16 dp and odd ones 32 dp; style 3 at density 2 is a 64 px cut.
            float size = (style % 2 == 0 ? 16 : 32) * getResources().getDisplayMetrics().density;
            boolean cut = style >= 2;
            int w = getWidth();
            int h = getHeight();
            // Each corner passes its own inward direction; top-right at (w, 0) goes left and down.
            drawCorner(canvas, 0, 0, 1, 1, size, cut);
            drawCorner(canvas, w, 0, -1, 1, size, cut);
            drawCorner(canvas, 0, h, 1, -1, size, cut);
            drawCorner(canvas, w, h, -1, -1, size, cut);
        }

        /** The area between the corner (x, y) and its rounded or cut edge; dx/dy point inwards. */
        private void drawCorner(Canvas canvas, float x, float y, int dx, int dy, float size, boolean cut) {
            // The one shared Path is reused for every corner, so it is reset first.
            path.reset();
            if (cut) {
                // Cut: a right triangle with legs of length size along both edges.
                path.moveTo(x, y);
                path.lineTo(x + dx * size, y);
                path.lineTo(x, y + dy * size);
                path.close();
            } else {
                // Round: a size-by-size square at the corner minus a circle of radius size centred
                // on the square's inner corner, leaving the piece outside the arc.
                path.addRect(Math.min(x, x + dx * size), Math.min(y, y + dy * size),
                        Math.max(x, x + dx * size), Math.max(y, y + dy * size), Path.Direction.CW);
                Path arc = new Path();
                arc.addCircle(x + dx * size, y + dy * size, size, Path.Direction.CW);
                path.op(arc, Path.Op.DIFFERENCE);
            }
            canvas.drawPath(path, paint);
        }
    }
}
