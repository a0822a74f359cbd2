package cn.weldeza.bubufa.data;

/**
 * Returned by the gold-taking calls: code 200 with the gold num and the trade _id, or code 500
 * with a message.
 */
public class ResponseMessage {

    int code;

    String message;

    int num;

    String _id;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getNum() {
        return num;
    }

    public String get_id() {
        return _id;
    }
}
