/*
 * Reads a findings XML document into a list of warnings. Every finding is streamed through a
 * one-filter chain whose only filter collects the findings. The file overload opens a buffered
 * stream, delegates to the stream overload and then closes the stream.
 */
package com.vellara.model.xml;

import com.vellara.model.filters.BatchFindingsFilter;
import com.vellara.model.finding.Warning;
import com.vellara.model.io.DefaultFilterChain;
import com.vellara.model.io.FilterChain;
import com.vellara.model.io.FindingFilter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public final class FindingXml {

    private FindingXml() {}

    public static List<Warning> parse(File file) throws IOException {
        InputStream is = new BufferedInputStream(new FileInputStream(file));
        try {
            return parse(is);
        } finally {
            if (is != null) {
                try {
                    // An IOException from close is dropped, so the caller receives the parse
                    // result or the parse exception.
                    is.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    public static List<Warning> parse(InputStream is) throws IOException {
        FindingXmlReader reader = new FindingXmlReader(is);
        BatchFindingsFilter batchFilter = new BatchFindingsFilter();
        List<? extends FindingFilter> filters = Collections.singletonList(batchFilter);
        FilterChain chain = new DefaultFilterChain(filters);
        reader.accept(chain);
        // The collected findings are read only after accept has consumed the whole document.
        return batchFilter.getFindings();
    }
}
