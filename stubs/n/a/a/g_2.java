package n.a.a;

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
 * Stand-in for AnyLayer's dialog layer (shrunk name n.a.a.g_2), over android.app.Dialog: a
 * full-window dialog whose backdrop takes the given colour and holds the content (a layout or a
 * view) at the given gravity. Touching the backdrop (e) and back (d) dismiss it unless turned
 * off; the binder (c) runs once the content exists; clicks are routed by view id (m, n; o also
 * dismisses); the content animators (f) run on show (r) and dismiss (i).
 */
public class g_2 {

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
    private i_2.n_2 binder;
    private boolean bound;
    private i_2.m_2 animators;
    private Animator running;
    private boolean showing;
    private final Map<Integer, View.OnClickListener> clicks = new LinkedHashMap<>();

    private g_2(Context context) {
        this.context = context;
    }

    public static g_2 s(Context context) {
        return new g_2(context);
    }

    /** Alignment: the content sits at the horizontal and vertical place given. */
    public void a(b direction, c_2 horizontal, d_2 vertical, boolean inside) {
        k(horizontal.gravity | vertical.gravity);
    }

    /** Backdrop colour. */
    public void b(int color) {
        backdrop = color;
        if (root != null) root.setBackgroundColor(color);
    }

    /** Binder, run once the content view exists. */
    public void c(i_2.n_2 binder) {
        this.binder = binder;
    }

    /** Dismiss on back. */
    public void d(boolean cancel) {
        cancelOnBack = cancel;
    }

    /** Dismiss on a touch outside the content. */
    public void e(boolean cancel) {
        cancelOnOutside = cancel;
    }

    /** In and out animators of the content. */
    public void f(i_2.m_2 animators) {
        this.animators = animators;
    }

    /** Content from a layout. */
    public void g(int layoutId) {
        this.layoutId = layoutId;
    }

    /** Content view. */
    public void h(View view) {
        content = view;
    }

    /** Dismiss, after the out animator if there is one. */
    public void i() {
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
    public <V extends View> V j(int id) {
        build();
        return (V) content.findViewById(id);
    }

    /** Gravity of the content in the window. */
    public void k(int gravity) {
        this.gravity = gravity;
        gravitySet = true;
    }

    /** Whether it is showing (false from the moment it is dismissed). */
    public boolean l() {
        return showing;
    }

    /** Click on the view with this id goes to the listener. */
    public void m(int id, i_2.o_2 listener) {
        route(id, listener, false);
    }

    /** Clicks on the views with these ids go to the listener. */
    public void n(i_2.o_2 listener, int... ids) {
        for (int id : ids) route(id, listener, false);
    }

    /** Click on the view with this id dismisses, then goes to the listener. */
    public void o(int id, i_2.o_2 listener) {
        route(id, listener, true);
    }

    /** Show, with the in animator if there is one. */
    public void r() {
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

    private void route(int id, i_2.o_2 listener, boolean dismiss) {
        View.OnClickListener click = v -> {
            if (dismiss) i();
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
            if (cancelOnOutside) i();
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
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {
            @Override
            public void onBackPressed() {
                if (cancelOnBack) i();
            }
        };
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
