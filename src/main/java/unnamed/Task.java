package unnamed;

public interface Task extends TaskBase {
    Object run();
}
