package n.a.a;

import android.animation.Animator;
import android.view.View;

/**
 * Stand-in for AnyLayer's layer callbacks (shrunk name n.a.a.i_2): the content animators, the
 * binder run once the content exists, and the click listener of routed views.
 */
public interface i_2 {

    interface m_2 {
        Animator inAnim(View target);

        Animator outAnim(View target);
    }

    interface n_2 {
        void bind(g_2 layer);
    }

    interface o_2 {
        void onClick(g_2 layer, View v);
    }
}
