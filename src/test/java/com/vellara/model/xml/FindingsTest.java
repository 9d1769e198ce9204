/*
 * Tests the finding model end to end: FindingXml.parse and XmlMarshalling read the test resources,
 * FindingXmlReader streams each finding through a DefaultFilterChain of filters that attach guard,
 * access and message data, and FindingXmlWriter with IndentingXMLStreamWriter writes findings
 * back. Most tests read findings.xml, whose three findings are looked up by index, and the
 * round-trip tests parse the written bytes again to check that nothing is lost.
 */
package com.vellara.model.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.vellara.model.filters.AccessFilter;
import com.vellara.model.filters.GuardFilter;
import com.vellara.model.filters.MessageFilter;
import com.vellara.model.filters.RemoveGuardsFilter;
import com.vellara.model.filters.XmlMessageFilter;
import com.vellara.model.finding.Accesses;
import com.vellara.model.finding.Finding;
import com.vellara.model.finding.Findings;
import com.vellara.model.finding.Guards;
import com.vellara.model.finding.Instruction;
import com.vellara.model.finding.JField;
import com.vellara.model.finding.JMethod;
import com.vellara.model.finding.Location;
import com.vellara.model.finding.Locations;
import com.vellara.model.finding.Message;
import com.vellara.model.finding.Warning;
import com.vellara.model.info.Access;
import com.vellara.model.info.AccessSet;
import com.vellara.model.info.Guard;
import com.vellara.model.info.GuardSet;
import com.vellara.model.info.Messages;
import com.vellara.model.io.DefaultFilterChain;
import com.vellara.model.io.FindingFilter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

import org.junit.Test;

public class FindingsTest {

    /**
     * The exact text an empty writer run must produce: the XML declaration, a newline, then a
     * self-closing root.
     */
    private static final String EMPTY = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<findings/>";

    @Test
    public void readsFindings() throws Exception {
        // This path is resolved against the working directory, unlike resource(), which loads from
        // the class path.
        List<Warning> findings = FindingXml.parse(new File("src/test/resources/findings.xml"));
        assertEquals(3, findings.size());
        Warning inconsistent = findings.get(0);
        assertEquals("CCE_SL_INCONSISTENT", inconsistent.getKind());
        assertEquals("Inconsistent locking of count", inconsistent.getMessage());
        assertNull(findings.get(1).getMessage());

        List<Location> locs = inconsistent.getLocations();
        // The first finding has six locations; RemoveGuardsFilter keeps only the first three, so
        // the JClass, JField and JMethod after them carry guard data.
        assertEquals(Arrays.asList("JField", "Instruction", "Instruction", "JClass", "JField", "JMethod"), kinds(locs));
        JField field = (JField) locs.get(0);
        assertEquals("count", field.getFieldName());
        assertEquals(Integer.valueOf(0), field.getKey());
        assertEquals("field", field.getLabel());
        assertEquals("Counter.java", field.getFileName());
        assertEquals(5, field.getLine());
        assertEquals("com.acme", field.getPackageName());
        assertEquals("Counter", field.getSimpleClassName());
        // Location toString shows file:line when a file name is known and 'line N' otherwise, as
        // these two instructions show.
        assertEquals("Instruction: com.acme.Counter#inc@4 (Counter.java:10)", locs.get(1).toString());
        assertEquals("Instruction: com.acme.Counter#get@1 (line 14)", locs.get(2).toString());
        assertEquals("()I", ((Instruction) locs.get(2)).getDesc());
        // A JClass location without a line reports -1.
        assertEquals(-1, locs.get(3).getLine());
        assertEquals("com.acme.Counter", locs.get(3).getClassName());
        assertEquals("mutex", ((JMethod) locs.get(5)).getName());

        Location nested = findings.get(2).getLocations().get(0);
        // For a nested class the simple name keeps the $ part, C$D, while the top-level type
        // strips it to a.b.C.
        assertEquals("a.b.C", nested.getTopLevelType());
        assertEquals("C$D", nested.getSimpleClassName());
        assertEquals("", findings.get(1).getLocations().get(0).getPackageName());
        // fullyQualifiedName joins package and name with a dot, returns the bare name for an empty
        // package, and refuses an empty name.
        assertEquals("a.b.C", Locations.fullyQualifiedName("a.b", "C"));
        assertEquals("C", Locations.fullyQualifiedName("", "C"));
        assertThrows(IllegalArgumentException.class, () -> Locations.fullyQualifiedName("a.b", ""));
    }

    @Test
    public void guardFilterAddsGuardSet() throws Exception {
        List<Guard> guards = filter("findings.xml", new GuardFilter()).get(0).adapt(GuardSet.class).toList();
        // Guards come out in document order; the third is a known, non-intrinsic guard reached
        // through a JField then a JMethod, and the fourth is unknown with no path.
        assertEquals(Arrays.asList("Counter.this.lock", "Counter.class", "Counter.lock.mutex()", "<unknown>"),
                formats(guards));
        assertTrue(guards.get(0).isIntrinsic());
        assertFalse(guards.get(2).isIntrinsic());
        assertTrue(guards.get(2).isKnown());
        assertFalse(guards.get(3).isKnown());
        assertNull(guards.get(3).getGuardPath());
        assertEquals(Arrays.asList("JField", "JMethod"), kinds(guards.get(2).getGuardPath()));
    }

    @Test
    public void relativeGuardWithoutPathIsTheEnclosingInstance() throws Exception {
        // A relative guard with no path formats as Foo.this and locates to the enclosing class
        // a.Foo.
        Guards.Known guard = (Guards.Known) filter("thisGuard.xml").get(0).getInfo(Guards.class).getGuards().get(0);
        assertEquals("Foo.this", guard.format());
        assertEquals("a.Foo", guard.getGuardLocation().getClassName());
    }

    @Test
    public void accessFilterAddsAccessSet() throws Exception {
        Finding finding = filter("findings.xml", new GuardFilter(), new AccessFilter()).get(0);
        List<Guard> guards = finding.adapt(GuardSet.class).toList();
        AccessSet accessSet = finding.adapt(AccessSet.class);
        Access write = accessSet.toList().get(0);
        Access read = accessSet.toList().get(1);
        // The access points to the same Location object as the finding's second location, not an
        // equal one.
        assertSame(finding.getLocations().get(1), write.location());
        assertEquals(Access.Type.WRITE, write.type());
        assertTrue(write.isConcurrent());
        // One write gets a different status per guard: always held for the first, maybe held for
        // the third, not held for the second.
        assertEquals(Access.GuardStatus.ALWAYS_HELD, write.guardStatus(guards.get(0)));
        assertEquals(Access.GuardStatus.MAYBE_HELD, write.guardStatus(guards.get(2)));
        assertEquals(Access.GuardStatus.NOT_HELD, write.guardStatus(guards.get(1)));
        assertTrue(write.guarded());
        assertEquals(Access.Type.READ, read.type());
        assertFalse(read.isConcurrent());
        assertTrue(read.guards().isEmpty());
        assertFalse(read.guarded());
        // filter(READ) leaves just the one read access.
        assertEquals(Arrays.asList(read), accessSet.filter(Access.Type.READ).toList());
    }

    @Test
    public void unknownAccessTypeIsRefused() throws Exception {
        Finding finding = filter("thisGuard.xml").get(0);
        // Calls visitFinding directly on an empty chain and expects the access type found in
        // thisGuard.xml to be rejected by name.
        RuntimeException ex = assertThrows(RuntimeException.class,
                () -> new AccessFilter().visitFinding(finding, new DefaultFilterChain()));
        assertEquals("Unknown access type: relevant_sync_lock", ex.getMessage());
    }

    @Test
    public void messageFilterAddsLocationMessages() throws Exception {
        List<Finding> findings = filter("findings.xml", new MessageFilter());
        Messages inconsistent = findings.get(0).adapt(Messages.class);
        // Messages are indexed by location position; the long form adds the field name, and a
        // position without a message, such as 3, gives null.
        assertEquals("Problem location", inconsistent.getMessage(0));
        assertEquals("Synchronized write", inconsistent.getMessage(1));
        assertEquals("Synchronized write to field 'count'", inconsistent.getLongMessage(1));
        assertEquals("Unsynchronized read from field 'count'", inconsistent.getLongMessage(2));
        assertNull(inconsistent.getMessage(3));

        Messages tryLock = findings.get(1).adapt(Messages.class);
        assertEquals("Check for lock", tryLock.getMessage(0));
        // For the second finding the long message equals the short one, and for the third, an
        // unlisted kind, position 0 still gets the generic Problem location.
        assertEquals("Check for lock", tryLock.getLongMessage(0));
        assertEquals("Lock taken here", tryLock.getMessage(1));

        Messages unknownKind = findings.get(2).adapt(Messages.class);
        assertEquals("Problem location", unknownKind.getLongMessage(0));
        assertNull(unknownKind.getMessage(1));
    }

    @Test
    public void removeGuardsFilterDropsGuardData() throws Exception {
        Finding finding = filter("findings.xml", new RemoveGuardsFilter()).get(0);
        // RemoveGuardsFilter trims the list to the three problem locations and removes the Guards
        // and Accesses info, but keeps the message.
        assertEquals(Arrays.asList("JField", "Instruction", "Instruction"), kinds(finding.getLocations()));
        assertNull(finding.getInfo(Guards.class));
        assertNull(finding.getInfo(Accesses.class));
        assertEquals("Inconsistent locking of count", finding.getMessage());
    }

    @Test
    public void writerWritesFindingsThatReadBack() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FindingXmlWriter writer = new FindingXmlWriter(out);
        // visitBegin must run before the reader feeds the chain and visitEnd after, so the root
        // element opens and closes around the findings.
        writer.visitBegin();
        // XmlMessageFilter sits before the writer in the chain, so each finding reaches the writer
        // after it has been processed.
        new FindingXmlReader(resource("findings.xml")).accept(new DefaultFilterChain(new XmlMessageFilter(), writer));
        writer.visitEnd();

        String text = out.toString("UTF-8");
        // Each nesting level is written on its own line, indented by two spaces.
        assertTrue(text.contains("\n  <finding type=\"CCE_SL_INCONSISTENT\">\n    <locations>\n      <field "));
        List<Warning> back = FindingXml.parse(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(3, back.size());
        Finding inconsistent = (Finding) back.get(0);
        assertEquals(6, inconsistent.getLocations().size());
        assertEquals("Inconsistent locking of count", inconsistent.getMessage());
        // The second guard reference of the first access, to location key 2 with status SOMETIMES,
        // must survive the write and re-read.
        assertEquals(new Accesses.GuardRef(2, Accesses.Status.SOMETIMES),
                inconsistent.getInfo(Accesses.class).getAccesses().get(0).getGuards().get(1));
        List<Message.LocMessage> messages = inconsistent.getInfo(Message.class).getMessages();
        assertEquals("Synchronized write", messages.get(1).getMessage());
        // Written messages come back with the short text and a null description.
        assertNull(messages.get(1).getDescription());
    }

    @Test
    public void elementWithBlankTextIsWrittenEmpty() throws Exception {
        StringWriter written = new StringWriter();
        // There is no writeStartDocument call, so the output has no declaration and starts with
        // the indenting newline.
        XMLStreamWriter writer = new IndentingXMLStreamWriter(XMLOutputFactory.newInstance().createXMLStreamWriter(written));
        writer.writeStartElement("findings");
        writer.writeStartElement("finding");
        writer.writeAttribute("type", "T");
        // Empty text here, and whitespace-only text below, both leave the element self-closing
        // rather than written with a close tag.
        writer.writeCharacters("");
        writer.writeEndElement();
        writer.writeStartElement("finding");
        writer.writeCharacters(" \n ".toCharArray(), 0, 3);
        writer.writeEndElement();
        writer.writeEndElement();
        writer.close();
        assertEquals("\n<findings>\n  <finding type=\"T\"/>\n  <finding/>\n</findings>", written.toString());
    }

    @Test
    public void emptyFindingsDocumentBothWays() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FindingXmlWriter writer = new FindingXmlWriter(out);
        writer.visitBegin();
        writer.visitEnd();
        assertEquals(EMPTY, out.toString("UTF-8"));
        // The empty document parses to an empty list rather than failing.
        assertTrue(FindingXml.parse(new ByteArrayInputStream(out.toByteArray())).isEmpty());
    }

    @Test
    public void marshallingReadsAndWritesWholeDocument() throws Exception {
        Findings findings = (Findings) XmlMarshalling.unmarshaller().unmarshal(resource("findings.xml"));
        Finding inconsistent = findings.getFindings().get(0);
        Guards.Known guard = (Guards.Known) inconsistent.getInfo(Guards.class).getGuards().get(2);
        // Unmarshalling links each guard back to its finding and resolves its location key to the
        // same Location object at index 5.
        assertSame(inconsistent, guard.getFinding());
        assertEquals("Counter.lock.mutex()", guard.format());
        assertSame(inconsistent.getLocations().get(5), guard.getGuardLocation());

        StringWriter written = new StringWriter();
        // Marshalling to a string and unmarshalling its UTF-8 bytes checks the whole-document
        // round trip.
        XmlMarshalling.marshaller().marshal(findings, written);
        Findings back = (Findings) XmlMarshalling.unmarshaller()
                .unmarshal(new ByteArrayInputStream(written.toString().getBytes("UTF-8")));
        assertEquals(3, back.getFindings().size());
        assertEquals("Counter.this.lock", back.getFindings().get(0).getInfo(Guards.class).getGuards().get(0).format());
    }

    private static List<Finding> filter(String resource, FindingFilter... filters) throws IOException {
        List<Finding> findings = new ArrayList<Finding>();
        List<FindingFilter> chain = new ArrayList<FindingFilter>(Arrays.asList(filters));
        // The collecting lambda is appended last and never calls next, so it sees each finding
        // after all the given filters and ends the chain.
        chain.add((finding, next) -> findings.add(finding));
        new FindingXmlReader(resource(resource)).accept(new DefaultFilterChain(chain));
        return findings;
    }

    private static InputStream resource(String name) {
        // Loads from the class path root; getResourceAsStream returns null if the name is absent.
        return FindingsTest.class.getResourceAsStream("/" + name);
    }

    /**
     * Returns each location's simple class name, the form the kind assertions compare.
     */
    private static List<String> kinds(List<Location> locations) {
        List<String> kinds = new ArrayList<String>();
        for (Location location : locations) {
            kinds.add(location.getClass().getSimpleName());
        }
        return kinds;
    }

    private static List<String> formats(List<Guard> guards) {
        List<String> formats = new ArrayList<String>();
        for (Guard guard : guards) {
            formats.add(guard.format());
        }
        return formats;
    }
}
