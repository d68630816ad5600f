package unnamed;

public final class FlowStateCollector extends pr2 implements c01 {
    public Object state;
    public final int variant;

    public FlowStateCollector(int i, w80 continuation, int i2) {
        super(i, continuation);
        this.variant = i2;
    }

    @Override
    public final w80 create(Object obj, w80 continuation) {
        switch (this.variant) {
            case 0:
                FlowStateCollector flowStateCollector = new FlowStateCollector(2, continuation, 0);
                flowStateCollector.state = obj;
                return flowStateCollector;
            case 1:
                FlowStateCollector flowStateCollector2 = new FlowStateCollector(2, continuation, 1);
                flowStateCollector2.state = obj;
                return flowStateCollector2;
            case 2:
                FlowStateCollector flowStateCollector3 = new FlowStateCollector(2, continuation, 2);
                flowStateCollector3.state = obj;
                return flowStateCollector3;
            case 3:
                FlowStateCollector flowStateCollector4 = new FlowStateCollector(2, continuation, 3);
                flowStateCollector4.state = obj;
                return flowStateCollector4;
            default:
                FlowStateCollector flowStateCollector5 = new FlowStateCollector(2, continuation, 4);
                flowStateCollector5.state = obj;
                return flowStateCollector5;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return ((FlowStateCollector) create((SessionState) obj, (w80) obj2)).invokeSuspend(l03.a);
            case 1:
                return ((FlowStateCollector) create((SessionState) obj, (w80) obj2)).invokeSuspend(l03.a);
            case 2:
                return ((FlowStateCollector) create((SessionState) obj, (w80) obj2)).invokeSuspend(l03.a);
            case 3:
                return ((FlowStateCollector) create((SessionState) obj, (w80) obj2)).invokeSuspend(l03.a);
            default:
                return ((FlowStateCollector) create((Phase) obj, (w80) obj2)).invokeSuspend(l03.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                ky.w(obj);
                SessionState sessionState = (SessionState) this.state;
                return Boolean.valueOf((sessionState instanceof SessionActive) || (sessionState instanceof SessionPaused));
            case 1:
                ky.w(obj);
                return Boolean.valueOf(((SessionState) this.state) instanceof SessionPaused);
            case 2:
                ky.w(obj);
                return Boolean.valueOf(!(((SessionState) this.state) instanceof SessionClosed));
            case 3:
                ky.w(obj);
                return Boolean.valueOf(!ib1.c((SessionState) this.state, SessionClosed.INSTANCE));
            default:
                ky.w(obj);
                return Boolean.valueOf(((Phase) this.state) != Phase.START);
        }
    }
}
