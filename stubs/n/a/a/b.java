package n.a.a;

/**
 * Stand-in for AnyLayer's alignment direction (shrunk name n.a.a.b): the direction a layer is
 * laid out in against what it is aligned to.
 */
public enum b {
    VERTICAL
}
