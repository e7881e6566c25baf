/*
 * Stand-in for the statistics server (stats.example config sync, analytics.example upload).
 * The statistics issue fills in its endpoints.
 */
public class StatsServer {

    static void register() {
    }
}
