/*
 * Removes a DOCTYPE declaration from an XML byte array using StAX. sanitize first scans the prolog
 * with hasDtd. If a DTD event appears before the first start element, it streams the whole
 * document through removeDtd, which copies every event except the DTD into a new array; otherwise
 * it returns the input array itself. Both passes share one factory from createSecureFactory, which
 * turns off DTD support and external entities.
 */
package com.torronix.enterprise.edgenode;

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

public final class DtdStripper {

    /**
     * Answers any external resolution request with zero bytes, so nothing is fetched from outside
     * the document.
     */
    private static final XMLResolver EMPTY_RESOLVER = (publicId, systemId, baseUri, namespace) ->  new ByteArrayInputStream(new byte[0]);

    public static byte[] sanitize(byte[] metadataFile) {
        XMLInputFactory factory = createSecureFactory();
        // A document that fails to parse during the scan counts as having no DTD and comes back
        // unchanged.
        return !hasDtd(metadataFile, factory) ? metadataFile : removeDtd(factory, metadataFile);
    }

    @SuppressFBWarnings(value = "SECXXESTR", justification = "We do set the recommended properties in the factory " +
        "createDefensiveInputFactory() method")
    private static byte[] removeDtd(XMLInputFactory inFactory, byte[] metadataFile) {
        try (
            ByteArrayInputStream input = new ByteArrayInputStream(metadataFile);
            ByteArrayOutputStream output = new ByteArrayOutputStream()
        ) {
            XMLOutputFactory outputFactory = XMLOutputFactory.newInstance();
            XMLEventReader reader = inFactory.createFilteredReader(
                inFactory.createXMLEventReader(input),
                (EventFilter) event -> event.getEventType() != XMLEvent.DTD);
            XMLEventWriter writer = outputFactory.createXMLEventWriter(output);
            // Copies every event left in the filtered reader, so the output is the input minus the
            // DTD event.
            writer.add(reader);
            // Flushing before toByteArray pushes any events the writer still buffers into the
            // output array.
            writer.flush();
            return output.toByteArray();
        } catch (IOException | XMLStreamException e1) {
            throw new IllegalArgumentException("Unable to remove the DOCTYPE from the XML document", e1);
        }
    }
    @SuppressFBWarnings(value = "SECXXESTR", justification = "We do set the recommended properties in the factory " +
        "createDefensiveInputFactory() method")
    private static boolean hasDtd(byte[] metadataFile, XMLInputFactory inFactory) {
        boolean result = false;
        try (
            ByteArrayInputStream input = new ByteArrayInputStream(metadataFile);
        ) {
            XMLEventReader reader = inFactory.createXMLEventReader(input);
            // Stops as soon as a DTD is seen or the root element starts, since a DOCTYPE can only
            // come before the root.
            while(reader.hasNext() && !result) {
                XMLEvent event = reader.nextEvent();
                result = event.getEventType() == XMLEvent.DTD;
                if (event.getEventType() == XMLEvent.START_ELEMENT) {
                    break;
                }
            }
        } catch (XMLStreamException | IOException ignore) {
        }
        return result;
    }

    private static XMLInputFactory createSecureFactory() {
        XMLInputFactory factory = XMLInputFactory.newInstance();
        factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        factory.setXMLResolver(EMPTY_RESOLVER);
        return factory;
    }
}
