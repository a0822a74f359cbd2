package cn.weldeza.bubufa.data;

/**
 * Returned by Api.getCalendar: days signed in a row, and status 1 when today is signed.
 */
public class SignList {

    int days;

    int status;

    public int getDays() {
        return days;
    }

    public int getStatus() {
        return status;
    }
}
