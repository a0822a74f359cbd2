package cn.weldeza.bubufa.data;

/**
 * Plain result of a call; success 0 means it was accepted.
 */
public class Message {

    int success;

    public int getSuccess() {
        return success;
    }
}
