/*
 * A stateless Kotlin function object of arity zero, shared through INSTANCE, usable wherever a ()
 * -> Boolean is expected.
 */
package dev.pankaj.ytvplayer.ui.main;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The up fallback used by MainActivity's AppBarConfiguration. It always returns false, so it never
 * claims to have handled an up press.
 */
public final class AlwaysFalse extends Lambda implements Function0 {
    public static final AlwaysFalse INSTANCE = new AlwaysFalse();

    public AlwaysFalse() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Boolean.FALSE;
    }
}
