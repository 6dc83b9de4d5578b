package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

/**
 * Stand-in for AnyLayer's layer callbacks: the content animators, the binder run once the content
 * exists, and the click listener of routed views.
 */
public interface LayerManager {

    interface IAnim {
        Animator inAnim(View target);

        Animator outAnim(View target);
    }

    interface IDataBinder {
        void bind(AnyLayer layer);
    }

    interface OnLayerClickListener {
        void onClick(AnyLayer layer, View v);
    }
}
