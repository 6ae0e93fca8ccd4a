/*
 * Builds two lookup tables indexed by CoroutineStart.ordinal(), each mapping DEFAULT, ATOMIC,
 * UNDISPATCHED and LAZY to the case numbers 1 to 4. A switch can then branch on these fixed
 * numbers even if the enum's declaration order changes. Both tables are filled once in the static
 * initializer and end up with identical contents.
 */
package coroutine.start;

import kotlinx.coroutines.CoroutineStart;

/**
 * Switch tables that map {@link CoroutineStart} ordinals to case indices.
 */
public final class StartModeSwitchMap  {
    /**
     * Sized to the number of enum constants; any constant not assigned below keeps the value 0.
     */
    public static final int[] $SwitchMap$coroutine$start$CoroutineStart = new int[CoroutineStart.values().length];
    public static final int[] $SwitchMap$coroutine$start$CoroutineStart$;

    static {
        CoroutineStart defaultStart = CoroutineStart.DEFAULT;
        // For example, DEFAULT's slot holds 1, whatever its ordinal is.
        $SwitchMap$coroutine$start$CoroutineStart[defaultStart.ordinal()] = 1;
        CoroutineStart atomicStart = CoroutineStart.ATOMIC;
        $SwitchMap$coroutine$start$CoroutineStart[atomicStart.ordinal()] = 2;
        CoroutineStart undispatchedStart = CoroutineStart.UNDISPATCHED;
        $SwitchMap$coroutine$start$CoroutineStart[undispatchedStart.ordinal()] = 3;
        CoroutineStart lazyStart = CoroutineStart.LAZY;
        $SwitchMap$coroutine$start$CoroutineStart[lazyStart.ordinal()] = 4;
        // Allocated here because the final field has no initializer and must be assigned exactly
        // once in this block.
        $SwitchMap$coroutine$start$CoroutineStart$ = new int[CoroutineStart.values().length];
        $SwitchMap$coroutine$start$CoroutineStart$[defaultStart.ordinal()] = 1;
        $SwitchMap$coroutine$start$CoroutineStart$[atomicStart.ordinal()] = 2;
        $SwitchMap$coroutine$start$CoroutineStart$[undispatchedStart.ordinal()] = 3;
        $SwitchMap$coroutine$start$CoroutineStart$[lazyStart.ordinal()] = 4;
    }
}
