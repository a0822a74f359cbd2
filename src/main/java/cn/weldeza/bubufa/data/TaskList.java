package cn.weldeza.bubufa.data;

import java.util.List;

/**
 * Returned by Api.getTaskList; log is the user's latest log of a task (status 1 taken, 2 done),
 * or null.
 */
public class TaskList {

    public class Data {

        public class Log {
            int status;

            public int getStatus() {
                return status;
            }
        }

        String _id;
        String title;
        int price;
        Log log;

        public String get_id() {
            return _id;
        }

        public String getTitle() {
            return title;
        }

        public int getPrice() {
            return price;
        }

        public Log getLog() {
            return log;
        }
    }

    List<Data> data;

    public List<Data> getData() {
        return data;
    }
}
