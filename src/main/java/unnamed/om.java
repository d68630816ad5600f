package unnamed;

import com.andrognito.patternlockview.PatternLockView;

import kk.lock.PatternChangesActivity;

import kotlin.coroutines.Continuation;

/**
 * Coroutine bodies of the screens' steps, by kind; receiver is the screen. 18: the pattern drawn
 * on PatternChangesActivity's view, as text.
 */
public final class om extends pr2 implements c01 {
    public final Object receiver;
    public final int kind;

    public om(Object receiver, Continuation continuation, int kind) {
        super(2, continuation);
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new om(receiver, continuation, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((om) create(scope, (Continuation) continuation)).invokeSuspend(l03.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ky.w(result);
        switch (kind) {
            case 18: {
                PatternLockView patternLockView = ((PatternChangesActivity) receiver).binding.patternLockView;
                return patternLockView.asString(patternLockView.getPattern());
            }
        }
        return l03.a;
    }
}
