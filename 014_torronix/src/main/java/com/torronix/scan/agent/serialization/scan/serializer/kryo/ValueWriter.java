/*
 * Writes an arbitrary value tree to the scan stream as an int type tag followed by the value's
 * encoding. writeObject picks the tag with typeIndex, then recurses into maps and lists so every
 * nested value gets its own tag. Strings and file references use the caller's string map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class ValueWriter {

  static void writeObject(Object object, ScanOutputStream outputStream, Map<String, Integer> strings) {
    int type = typeIndex(object);
    outputStream.writeInt(type);
    switch (type) {
      case 0: //Map
        Map map = (Map) object;
        KryoWriter.write(map.size(), outputStream);
        // Keys are written in sorted order, so equal maps produce the same bytes whatever their
        // iteration order. Every key must therefore be Comparable.
        for (Iterator<?> iterator = KryoWriter.sorted(map.keySet()).iterator(); iterator.hasNext(); ) {
          Comparable<?> key = (Comparable<?>) iterator.next();
          writeObject(key, outputStream, strings);
          writeObject(map.get(key), outputStream, strings);
        }
        break;
      case 1: //List
        List<?> list = (List<?>) object;
        KryoWriter.write(list.size(), outputStream);
        for (Object element : list) {
          writeObject(element, outputStream, strings);
        }
        break;
      case 2: //CharSequence
        KryoWriter.writeString(object.toString(), outputStream, strings);
        break;
      case 3: //Long
        KryoWriter.writeSignedLong(((Long) object).longValue(), outputStream);
        break;
      case 4: //Integer
        KryoWriter.write(((Integer) object).intValue(), outputStream);
        break;
      case 5: //Boolean
        KryoWriter.write(((Boolean) object).booleanValue(), outputStream);
        break;
      case 6: //FileRef
        FileRefWriter.writeFields((FileRef_1_0) object, outputStream, strings);
        break;
      default:
        throw new IllegalStateException("Unexpected event: " + type);
    }
  }

  /**
   * A value's position in this list is its tag, so reordering or inserting entries changes how
   * every written value is read. A class matching several entries gets the earliest one: an
   * ArrayList gets tag 1 and a String gets tag 2.
   */
  public static final List<Class<?>> supportedTypes = Arrays.asList(
    Map.class, List.class, CharSequence.class, Long.class, Integer.class, Boolean.class, FileRef_1_0.class
  );

  /**
   * Index of the first supported type the object is an instance of; written ahead of the value.
   */
  private static int typeIndex(Object object) {
    for (int i = 0; i < supportedTypes.size(); i++) {
      if (supportedTypes.get(i).isAssignableFrom(object.getClass())) {
        return i;
      }
    }
    throw new IllegalStateException("Cannot serialize " + object);
  }
}
