/**
 * Makes JAXB bind fields rather than getters for every class in this package.
 */
@XmlAccessorType(XmlAccessType.FIELD)
package com.vellara.model.finding;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
