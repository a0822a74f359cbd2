package cn.weldeza.bubufa.data;

/**
 * EventBus message: a type from Config (REFRESH_MONEY, LOGIN_SUCCESS, ...) and an optional text.
 */
public class EventMessage {

    int type;

    String message;

    public EventMessage(int type) {
        this.type = type;
    }

    public EventMessage(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
