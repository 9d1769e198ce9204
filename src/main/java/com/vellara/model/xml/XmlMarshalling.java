/*
 * Holds one JAXB context built from the Findings class and hands out marshallers and unmarshallers
 * created from it. The unmarshaller links each FindingAware object to the Finding being read
 * around it. Creation failures are rethrown unchecked.
 */
package com.vellara.model.xml;

import com.vellara.model.finding.Finding;
import com.vellara.model.finding.FindingAware;
import com.vellara.model.finding.Findings;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

public final class XmlMarshalling {

    /**
     * Built once at class load; a failure here leaves the class unusable for the rest of the run.
     */
    private static final JAXBContext CONTEXT = createContext();

    private XmlMarshalling() {}

    public static JAXBContext getContext() {
        return CONTEXT;
    }

    public static Marshaller marshaller() {
        try {
            return CONTEXT.createMarshaller();
        } catch (JAXBException ex) {
            throw new RuntimeException(ex);
        }
    }

    public static Marshaller fragmentMarshaller() {
        try {
            Marshaller marshaller = CONTEXT.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            return marshaller;
        } catch (JAXBException ex) {
            throw new RuntimeException(ex);
        }
    }

    public static Unmarshaller unmarshaller() {
        try {
            Unmarshaller unmarshaller = CONTEXT.createUnmarshaller();
            // Each unmarshaller gets a new listener, because the listener keeps the current
            // finding as state between callbacks.
            unmarshaller.setListener(new Unmarshaller.Listener() {

                private Finding finding;

                @Override
                public void beforeUnmarshal(Object target, Object parent) {
                    super.beforeUnmarshal(target, parent);
                    // beforeUnmarshal runs for a parent before its children, so the enclosing
                    // Finding is recorded before any FindingAware inside it. A FindingAware seen
                    // before any Finding receives null.
                    if (target instanceof Finding) {
                        finding = (Finding) target;
                    } else if (target instanceof FindingAware) {
                        ((FindingAware) target).setFinding(finding);
                    }
                }
            });
            return unmarshaller;
        } catch (JAXBException ex) {
            throw new RuntimeException(ex);
        }
    }

    private static JAXBContext createContext() {
        try {
            return JAXBContext.newInstance(Findings.class);
        } catch (JAXBException ex) {
            throw new RuntimeException(ex);
        }
    }
}
