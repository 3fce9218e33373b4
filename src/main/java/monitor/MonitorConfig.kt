package monitor

/** Settings a monitor is built with. */
class MonitorConfig
