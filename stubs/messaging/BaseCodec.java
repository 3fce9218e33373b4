// Stand-in for the Flutter engine's StandardMessageCodec: the standard message wire format
// (little-endian, one type byte per value, sizes in 1, 3 or 5 bytes, aligned numeric arrays).
package messaging;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseCodec implements MessageCodec<Object> {
    public static final BaseCodec INSTANCE = new BaseCodec();

    public ByteBuffer encodeMessage(Object message) {
        if (message == null) return null;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        writeValue(stream, message);
        ByteBuffer buffer = ByteBuffer.allocate(stream.size()).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(stream.toByteArray());
        buffer.flip();
        return buffer;
    }

    public Object decodeMessage(ByteBuffer message) {
        if (message == null) return null;
        message.order(ByteOrder.LITTLE_ENDIAN);
        Object value = readValue(message);
        if (message.hasRemaining()) throw new IllegalArgumentException("Message corrupted");
        return value;
    }

    protected static void writeSize(ByteArrayOutputStream stream, int value) {
        if (value < 254) {
            stream.write(value);
        } else if (value <= 0xffff) {
            stream.write(254);
            writeLe(stream, value, 2);
        } else {
            stream.write(255);
            writeLe(stream, value, 4);
        }
    }

    private static void writeLe(ByteArrayOutputStream stream, long value, int bytes) {
        for (int i = 0; i < bytes; i++) stream.write((int) (value >>> (8 * i)) & 0xff);
    }

    private static void writeAlignment(ByteArrayOutputStream stream, int alignment) {
        int mod = stream.size() % alignment;
        for (int i = 0; mod != 0 && i < alignment - mod; i++) stream.write(0);
    }

    private static void writeBytes(ByteArrayOutputStream stream, byte[] bytes) {
        writeSize(stream, bytes.length);
        stream.write(bytes, 0, bytes.length);
    }

    protected void writeValue(ByteArrayOutputStream stream, Object value) {
        if (value == null) {
            stream.write(0);
        } else if (value instanceof Boolean) {
            stream.write((Boolean) value ? 1 : 2);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            stream.write(3);
            writeLe(stream, ((Number) value).intValue(), 4);
        } else if (value instanceof Long) {
            stream.write(4);
            writeLe(stream, (Long) value, 8);
        } else if (value instanceof Float || value instanceof Double) {
            stream.write(6);
            writeAlignment(stream, 8);
            writeLe(stream, Double.doubleToLongBits(((Number) value).doubleValue()), 8);
        } else if (value instanceof BigInteger) {
            stream.write(5);
            writeBytes(stream, ((BigInteger) value).toString(16).getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof CharSequence) {
            stream.write(7);
            writeBytes(stream, value.toString().getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[]) {
            stream.write(8);
            writeBytes(stream, (byte[]) value);
        } else if (value instanceof int[]) {
            int[] array = (int[]) value;
            stream.write(9);
            writeSize(stream, array.length);
            writeAlignment(stream, 4);
            for (int n : array) writeLe(stream, n, 4);
        } else if (value instanceof long[]) {
            long[] array = (long[]) value;
            stream.write(10);
            writeSize(stream, array.length);
            writeAlignment(stream, 8);
            for (long n : array) writeLe(stream, n, 8);
        } else if (value instanceof double[]) {
            double[] array = (double[]) value;
            stream.write(11);
            writeSize(stream, array.length);
            writeAlignment(stream, 8);
            for (double d : array) writeLe(stream, Double.doubleToLongBits(d), 8);
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            stream.write(12);
            writeSize(stream, list.size());
            for (Object item : list) writeValue(stream, item);
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            stream.write(13);
            writeSize(stream, map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                writeValue(stream, entry.getKey());
                writeValue(stream, entry.getValue());
            }
        } else if (value instanceof float[]) {
            float[] array = (float[]) value;
            stream.write(14);
            writeSize(stream, array.length);
            writeAlignment(stream, 4);
            for (float f : array) writeLe(stream, Float.floatToIntBits(f), 4);
        } else {
            throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
        }
    }

    protected static int readSize(ByteBuffer buffer) {
        if (!buffer.hasRemaining()) throw new IllegalArgumentException("Message corrupted");
        int value = buffer.get() & 0xff;
        if (value < 254) return value;
        return value == 254 ? buffer.getChar() : buffer.getInt();
    }

    private static byte[] readBytes(ByteBuffer buffer) {
        byte[] bytes = new byte[readSize(buffer)];
        buffer.get(bytes);
        return bytes;
    }

    private static void readAlignment(ByteBuffer buffer, int alignment) {
        int mod = buffer.position() % alignment;
        if (mod != 0) buffer.position(buffer.position() + alignment - mod);
    }

    protected final Object readValue(ByteBuffer buffer) {
        if (!buffer.hasRemaining()) throw new IllegalArgumentException("Message corrupted");
        return readValueOfType(buffer.get(), buffer);
    }

    protected Object readValueOfType(byte type, ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        switch (type) {
            case 0: return null;
            case 1: return true;
            case 2: return false;
            case 3: return buffer.getInt();
            case 4: return buffer.getLong();
            case 5: return new BigInteger(new String(readBytes(buffer), StandardCharsets.UTF_8), 16);
            case 6: readAlignment(buffer, 8); return buffer.getDouble();
            case 7: return new String(readBytes(buffer), StandardCharsets.UTF_8);
            case 8: return readBytes(buffer);
            case 9: {
                int[] array = new int[readSize(buffer)];
                readAlignment(buffer, 4);
                buffer.asIntBuffer().get(array);
                buffer.position(buffer.position() + 4 * array.length);
                return array;
            }
            case 10: {
                long[] array = new long[readSize(buffer)];
                readAlignment(buffer, 8);
                buffer.asLongBuffer().get(array);
                buffer.position(buffer.position() + 8 * array.length);
                return array;
            }
            case 11: {
                double[] array = new double[readSize(buffer)];
                readAlignment(buffer, 8);
                buffer.asDoubleBuffer().get(array);
                buffer.position(buffer.position() + 8 * array.length);
                return array;
            }
            case 12: {
                int size = readSize(buffer);
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) list.add(readValue(buffer));
                return list;
            }
            case 13: {
                int size = readSize(buffer);
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) map.put(readValue(buffer), readValue(buffer));
                return map;
            }
            case 14: {
                float[] array = new float[readSize(buffer)];
                readAlignment(buffer, 4);
                buffer.asFloatBuffer().get(array);
                buffer.position(buffer.position() + 4 * array.length);
                return array;
            }
            default: throw new IllegalArgumentException("Message corrupted");
        }
    }
}
