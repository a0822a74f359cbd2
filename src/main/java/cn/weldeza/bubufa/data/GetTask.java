package cn.weldeza.bubufa.data;

/**
 * Returned by Api.getTask; _id is the new task log id that reportTask signs.
 */
public class GetTask {

    String _id;

    public String get_id() {
        return _id;
    }
}
