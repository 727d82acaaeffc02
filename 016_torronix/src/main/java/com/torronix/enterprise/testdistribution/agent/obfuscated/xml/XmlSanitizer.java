package com.torronix.enterprise.testdistribution.agent.obfuscated.xml;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.xml.stream.EventFilter;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLResolver;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;

/**
 * Rewrites XML bytes so they carry no DOCTYPE, using a reader with DTD support and external
 * entities switched off.
 */
public final class XmlSanitizer {

    /**
     * The resolver to use when resolving external entities. Always returns an empty stream.
     */
    private static final XMLResolver emptyResolver =
        (publicId, systemId, baseUri, namespace) -> new ByteArrayInputStream(new byte[0]);

    /**
     * Returns a sanitized version of the input file. If the document contains a DOCTYPE declaration, it will be removed.
     * If it doesn't contain a DOCTYPE declaration, the original file will be returned.
     *
     * Note: this function will fail if the doctype is located *after* the first element. 
     * 
     * @param metadataFile the XML file to be sanitized
     * @return the sanitized XML file with no doctype, or the original file if there was no doctype
     */
    public static byte[] sanitize(byte[] metadataFile) {
        // One factory is built here and shared by the check and the rewrite, so both see the
        // document the same way.
        XMLInputFactory inFactory = createSafeInputFactory();
        // The first pass only looks for a DTD event before the first element; documents without
        // one come back as the very same array, unparsed and unchanged.
        if (!containsDoctype(metadataFile, inFactory)) {
            return metadataFile;
        }
        return stripDoctype(inFactory, metadataFile);
    }

    @SuppressFBWarnings(value = "SECXXESTR",
        justification = "We do set the recommended properties in the factory createDefensiveInputFactory() method")
    private static byte[] stripDoctype(XMLInputFactory inFactory, byte[] metadataFile) {
        // On any read or write failure an exception is thrown, so a document that cannot be
        // rewritten is never returned with its DOCTYPE.
        try (
            ByteArrayInputStream stream = new ByteArrayInputStream(metadataFile);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            XMLOutputFactory factory = XMLOutputFactory.newInstance();
            // Every event except the DTD one is passed through, so only the declaration is dropped
            // and the rest of the content is kept.
            XMLEventReader reader = inFactory.createFilteredReader(
                inFactory.createXMLEventReader(stream),
                (EventFilter) event -> event.getEventType() != XMLEvent.DTD);
            XMLEventWriter writer = factory.createXMLEventWriter(outputStream);
            writer.add(reader);
            writer.flush();
            // Taken only after flush, otherwise buffered events could be missing from the bytes.
            return outputStream.toByteArray();
        } catch (IOException | XMLStreamException exception) {
            throw new IllegalArgumentException("Unable to remove the DOCTYPE from the XML document", exception);
        }
    }

    @SuppressFBWarnings(value = "SECXXESTR",
        justification = "We do set the recommended properties in the factory createDefensiveInputFactory() method")
    private static boolean containsDoctype(byte[] metadataFile, XMLInputFactory inFactory) {
        boolean found = false;
        try (ByteArrayInputStream stream = new ByteArrayInputStream(metadataFile)) {
            XMLEventReader reader = inFactory.createXMLEventReader(stream);
            // The scan stops at the first element, so a DOCTYPE appearing later is never seen and
            // the file is treated as having none.
            while (reader.hasNext() && !found) {
                XMLEvent event = reader.nextEvent();
                found = event.getEventType() == XMLEvent.DTD;
                if (event.getEventType() == XMLEvent.START_ELEMENT) {
                    break;
                }
            }
        } catch (XMLStreamException | IOException ex) {
            // Ignored, if we have an issue reading the file, we assume there is no doctype
        }
        return found;
    }

    private static XMLInputFactory createSafeInputFactory() {
        XMLInputFactory factory = XMLInputFactory.newInstance();
        // With DTD support off the parser still reports the DTD event but does not process its
        // declarations.
        factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        // Any external entity that is still looked up resolves to an empty stream instead of
        // fetching content.
        factory.setXMLResolver(emptyResolver);
        return factory;
    }

}
