/*
 * Turns one line of logcat text into a LogRecord built by the injected factory. The timestamped
 * flag picks one of two formats. In the timestamped format, regexes pull out the month-day, time,
 * level letter, tag and message, and a Calendar turns them into a millisecond timestamp. Otherwise
 * the line must hold epoch seconds with a fraction, a level letter, a tag and a message. Any line
 * that matches neither format still becomes a VERBOSE record, stamped with the current time, whose
 * message is the raw line.
 */
package logcat;

import app.logs.LogRecordFactory;
import records.LogLevel;
import records.LogRecord;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LogcatParser {
    public final LogRecordFactory entryFactory;
    public final Pattern threadlinePattern;
    public final boolean timestamped;

    /**
     * Needs the line to start with two digits, a hyphen and two digits, so group 1 is a month-day
     * such as 01-15.
     */
    public static final Pattern datePattern = Pattern.compile("(\\d{2}-\\d{2})([\\s\\S]+)");
    /**
     * Group 2 is a time such as 10:20:30.456, and it must follow whitespace.
     */
    public static final Pattern timePattern = Pattern.compile("([\\s\\S]+)(\\s+\\d{2}:\\d{2}:\\d{2}.\\d{3})([\\s\\S]+)");

    private static final String threadRegpattern = "\\d+[\\s-]+\\d+";

    static {
        Pattern.compile("([\\s\\S]+)(\\s+" + threadRegpattern + ")([\\s\\S]+)");
    }

    /**
     * These three patterns share the segment of two numbers split by spaces or hyphens; they
     * differ in whether a slash tag, a level token or both follow it.
     */
    public static final Pattern threadTagPattern = Pattern.compile("([\\s\\S]+)(\\s+" + threadRegpattern + ")(/\\S+]?)([\\s\\S]+)");
    public static final Pattern threadPriorityPattern = Pattern.compile("([\\s\\S]+)(\\s+" + threadRegpattern + ")(\\s+\\S[/\\s])([\\s\\S]+)");
    public static final Pattern threadTagPriorityPattern = Pattern.compile("([\\s\\S]+)(\\s+" + threadRegpattern + ")(/\\S+]?)(\\s+\\S[/\\s])([\\s\\S]+)");

    /**
     * Handles lines that begin with the level letter, where no thread segment comes first.
     */
    public static final Pattern levelTagPattern = Pattern.compile("(^[A-Z][/\\s])([\\s\\S]+)");
    public static final Pattern levelTagColonPattern = Pattern.compile("(^[A-Z][/\\s])(.*?):([\\s\\S]+)");
    public static final Pattern levelColonPattern = Pattern.compile("([\\s\\S]+?)(\\s+[VDIWEFS][/\\s])(.*?):([\\s\\S]+)");

    public LogcatParser(LogRecordFactory entryFactory, boolean timestamped) {
        this.entryFactory = entryFactory;
        this.timestamped = timestamped;
        threadlinePattern = Pattern.compile("(\\d{10,}\\.\\d{3,}) ([VDIWEFS])/(.*?) *\\(.*?\\): (.*)");
    }

    /**
     * Matches the whole line, not a substring; callers read the empty result as "not found".
     */
    public static String extractGroup(String line, Pattern pattern, int group) {
        Matcher matcher = pattern.matcher(line);
        if (matcher.matches())
            return matcher.group(group).trim();

        return "";
    }

    public final LogRecord parse(String line) {
        LogLevel level;

        if (timestamped) {
            String date = extractGroup(line, datePattern, 1);
            String time = extractGroup(line, timePattern, 2);

            Calendar cal = Calendar.getInstance();

            String[] dateSplit = date.split("-");
            String[] timeSplit = time.split("[:.]");

            // If either piece is missing, the Calendar keeps the current moment; the year is
            // always the current one. For 01-15 10:20:30.456 the month is set to 0 and the date to
            // 15.
            if (dateSplit.length == 2 && timeSplit.length == 4) {
                cal.set(Calendar.MONTH, Integer.parseInt(dateSplit[0]) - 1);
                cal.set(Calendar.DATE, Integer.parseInt(dateSplit[1]));

                cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeSplit[0]));
                cal.set(Calendar.MINUTE, Integer.parseInt(timeSplit[1]));
                cal.set(Calendar.SECOND, Integer.parseInt(timeSplit[2]));
                cal.set(Calendar.MILLISECOND, Integer.parseInt(timeSplit[3]));
            }

            long timestamp = cal.getTimeInMillis();

            // For " 12-34/app" group 3 is "/app", giving tag "app", and the level is then read
            // from group 4 of the pattern with a tag.
            String tag = extractGroup(line, threadTagPattern, 3).replace("/", "");
            Pattern richPattern = tag.isEmpty() ? threadPriorityPattern : threadTagPriorityPattern;
            String levelStr = extractGroup(line, richPattern, tag.isEmpty() ? 3 : 4);

            if (levelStr.isEmpty())
                levelStr = extractGroup(line, levelTagPattern, 1);

            // extractGroup trims, so "I " becomes "I"; the space is added back so the startsWith
            // test below needs the letter and its separator.
            if (levelStr.length() == 1)
                levelStr = levelStr.concat(" ");

            String levelName = levelStr.trim().replace("/", "");

            // Splits at the first level token and tag that end in a colon; the limit of 2 keeps
            // later colons in the message.
            String[] msgDivided = line.split("(\\s+\\S[/\\s])(.*?):", 2);

            if (msgDivided.length == 1)
                msgDivided = line.split("(^[A-Z][/\\s])(.*?):");

            String message = msgDivided.length == 2 ? msgDivided[1].trim() : "";

            // Remove leading colon
            if (!message.isEmpty() && message.charAt(0) == ':')
                message = message.substring(1).trim();

            // Takes the first constant whose name starts with the letter, so an empty name matches
            // the first declared constant. A letter that matches nothing leaves VERBOSE.
            level = LogLevel.VERBOSE;
            if (levelName != null) {
                for (LogLevel l : LogLevel.values()) {
                    if (l.name().startsWith(levelName)) {
                        level = l;
                        break;
                    }
                }
            }

            String tagAndMsg = line.startsWith(levelStr) ?
                    extractGroup(line, levelTagColonPattern, 2) :
                    extractGroup(line, levelColonPattern, 3);
            tag = tagAndMsg.replace(":", "");

            LogRecord entry = entryFactory.createRecord(timestamp, level, tag, message);
            // If no tag was found, the record is rebuilt with the whole raw line, so the text is
            // not lost.
            if (entry.tag == null || entry.tag.isEmpty())
                entry = new LogRecord(entry.date, entry.level, entry.sourceType, entry.timeZone, entry.processId, entry.tag, line);

            return entry;
        }

        Matcher matcher = threadlinePattern.matcher(line);
        long timestamp;

        try {
            if (matcher.find()) {
                String epochTime = matcher.group(1);
                String levelLetter = matcher.group(2);
                String tag = matcher.group(3);
                String message = matcher.group(4);

                // Dropping the dot joins the digits: 1234567890.123 becomes 1234567890123. Too
                // many digits throw, and the catch sends the line to the fallback below.
                timestamp = Long.parseLong(epochTime.replace(".", ""));

                level = LogLevel.VERBOSE;
                if (levelLetter != null) {
                    for (LogLevel l : LogLevel.values()) {
                        if (l.name().startsWith(levelLetter)) {
                            level = l;
                            break;
                        }
                    }
                }
                return entryFactory.createRecord(timestamp, level, tag, message);
            }
        } catch (Exception ignored) {
        }

        // do not discard log line
        timestamp = System.currentTimeMillis();
        level = LogLevel.VERBOSE;
        return entryFactory.createRecord(timestamp, level, "", line);
    }
}
