package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for AnyLayer's layer, over android.app.Dialog: a full-window dialog whose backdrop
 * takes the given colour and holds the content (a layout or a view) at the given gravity.
 * Touching the backdrop and back dismiss it unless turned off; the binder runs once the content
 * exists; clicks are routed by view id (onClickToDismiss also dismisses); the content animators
 * run on show and dismiss.
 */
public class AnyLayer {

    private final Context context;
    private Dialog dialog;
    private FrameLayout root;
    private View content;
    private int layoutId;
    private int backdrop = Color.TRANSPARENT;
    private int gravity = Gravity.CENTER;
    private boolean gravitySet;
    private boolean cancelOnBack = true;
    private boolean cancelOnOutside = true;
    private LayerManager.IDataBinder binder;
    private boolean bound;
    private LayerManager.IAnim animators;
    private Animator running;
    private boolean showing;
    private final Map<Integer, View.OnClickListener> clicks = new LinkedHashMap<>();

    private AnyLayer(Context context) {
        this.context = context;
    }

    public static AnyLayer with(Context context) {
        return new AnyLayer(context);
    }

    /** Alignment: the content sits at the horizontal and vertical place given. */
    public void alignment(Alignment.Direction direction, Alignment.Horizontal horizontal, Alignment.Vertical vertical, boolean inside) {
        // Direction and inside are ignored here, unlike AnyLayer, which uses them to place the
        // layer against its target view. Here only the two gravities are combined into the
        // content's gravity.
        gravity(horizontal.gravity | vertical.gravity);
    }

    /** Backdrop colour. */
    public void backgroundColorInt(int color) {
        backdrop = color;
        if (root != null) root.setBackgroundColor(color);
    }

    /** Binder, run once the content view exists. */
    public void bindData(LayerManager.IDataBinder binder) {
        this.binder = binder;
    }

    /** Dismiss on back. */
    public void cancelableOnClickKeyBack(boolean cancel) {
        cancelOnBack = cancel;
    }

    /** Dismiss on a touch outside the content. */
    public void cancelableOnTouchOutside(boolean cancel) {
        cancelOnOutside = cancel;
    }

    /** In and out animators of the content. */
    public void contentAnim(LayerManager.IAnim animators) {
        this.animators = animators;
    }

    /** Content from a layout. */
    public void contentView(int layoutId) {
        this.layoutId = layoutId;
    }

    /** Content view. */
    public void contentView(View view) {
        content = view;
    }

    /** Dismiss, after the out animator if there is one. */
    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (running != null) running.cancel();
        running = animators == null ? null : animators.outAnim(content);
        if (running == null) {
            dialog.dismiss();
            return;
        }
        running.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!showing) dialog.dismiss();
            }
        });
        running.start();
    }

    /** A view of the content by id. */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        build();
        return (V) content.findViewById(id);
    }

    /** Gravity of the content in the window. */
    public void gravity(int gravity) {
        this.gravity = gravity;
        gravitySet = true;
    }

    /** Whether it is showing (false from the moment it is dismissed). */
    public boolean isShow() {
        return showing;
    }

    /** Click on the view with this id goes to the listener. */
    public void onClick(int id, LayerManager.OnLayerClickListener listener) {
        route(id, listener, false);
    }

    /** Clicks on the views with these ids go to the listener. */
    public void onClick(LayerManager.OnLayerClickListener listener, int... ids) {
        for (int id : ids) route(id, listener, false);
    }

    /** Click on the view with this id dismisses, then goes to the listener. */
    public void onClickToDismiss(int id, LayerManager.OnLayerClickListener listener) {
        route(id, listener, true);
    }

    /** Show, with the in animator if there is one. */
    public void show() {
        build();
        showing = true;
        if (running != null) running.cancel();
        dialog.show();
        if (!bound && binder != null) {
            bound = true;
            binder.bind(this);
        }
        running = animators == null ? null : animators.inAnim(content);
        if (running != null) running.start();
    }

    private void route(int id, LayerManager.OnLayerClickListener listener, boolean dismiss) {
        View.OnClickListener click = v -> {
            if (dismiss) dismiss();
            listener.onClick(this, v);
        };
        clicks.put(id, click);
        if (root != null) content.findViewById(id).setOnClickListener(click);
    }

    private void build() {
        if (root != null) return;
        root = new FrameLayout(context);
        root.setBackgroundColor(backdrop);
        root.setOnClickListener(v -> {
            if (cancelOnOutside) dismiss();
        });
        if (content == null) content = LayoutInflater.from(context).inflate(layoutId, root, false);
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        FrameLayout.LayoutParams params = lp instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) lp
                : lp != null ? new FrameLayout.LayoutParams(lp)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A layout's own layout_gravity stands unless a gravity was given.
        if (gravitySet || params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) params.gravity = gravity;
        // Touches on the content stay there instead of reaching the backdrop.
        content.setClickable(true);
        root.addView(content, params);
        for (Map.Entry<Integer, View.OnClickListener> e : clicks.entrySet()) {
            content.findViewById(e.getKey()).setOnClickListener(e.getValue());
        }
        // Unlike AnyLayer, which adds its layer into the activity's own window, this stub shows
        // the layer in a separate full-window Dialog.
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {
            @Override
            public void onBackPressed() {
                if (cancelOnBack) dismiss();
            }
        };
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
