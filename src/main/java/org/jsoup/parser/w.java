/*
 * Turns a token stream into a node tree, using the list l as a stack of open elements. The
 * dispatcher a(j) routes each token by type: start tags build an element and push it onto l unless
 * it is self-closing, end tags pop l back to the nearest element with the same name, and text,
 * comments and doctypes become nodes passed to A().a. The setup a(Reader, ...) must run first,
 * since it pushes k onto l and configures k.g() with org.jsoup.nodes.h.xml.
 */
package org.jsoup.parser;

import markup.parser.HttpConnector;

import java.io.Reader;

public class w
  extends v
{
  private void a(org.jsoup.nodes.r node)
  {
    A().a(node);
  }
  
  private void a(o endTag)
  {
    String name = endTag.q();
    org.jsoup.nodes.k match = null;
    // Searches from the top down and ignores an end tag that has no open match. For example, with
    // [root, a, b] open, the end tag "a" pops b and then a.
    for (int i = l.size() - 1; i >= 0; i--)
    {
      org.jsoup.nodes.k candidate = (org.jsoup.nodes.k)l.get(i);
      if (candidate.a().equals(name))
      {
        match = candidate;
        break;
      }
    }
    if (match == null) {
      return;
    }
    // pop the stack down to and including the matching element
    for (int i = l.size() - 1; i >= 0; i--)
    {
      org.jsoup.nodes.k popped = (org.jsoup.nodes.k)l.get(i);
      l.remove(i);
      if (popped == match) {
        break;
      }
    }
  }
  
  org.jsoup.nodes.k a(p startTag)
  {
    i tag = i.a(startTag.q(), p);
    org.jsoup.nodes.k element = new org.jsoup.nodes.k(tag, m, p.a(startTag.e));
    a(element);
    // A self-closing element is never pushed, so no end tag is needed for it; tag.i() runs only
    // when tag.f() is false.
    if (startTag.s()) {
      if (!tag.f()) {
        tag.i();
      }
    } else {
      l.add(element);
    }
    return element;
  }
  
  @Override
  g a()
  {
    return g.b_3;
  }
  
  @Override
  protected void a(Reader reader, String baseUri, f errors, g settings)
  {
    super.a(reader, baseUri, errors, settings);
    l.add(k);
    k.g().a(org.jsoup.nodes.h.xml);
  }
  
  void a(k characterToken)
  {
    a(new org.jsoup.nodes.u(characterToken.n()));
  }
  
  void a(l commentToken)
  {
    org.jsoup.nodes.d comment = new org.jsoup.nodes.d(commentToken.n());
    org.jsoup.nodes.q insert = comment;
    if (commentToken.c) {
      // Needs at least three characters so substring(1, length - 1) is not empty: "?x?" gives "<x>",
      // while "??" stays a comment.
      if (comment.b().length() > 2)
      {
        String data = comment.b();
        // a bogus comment starting with "!" or "?" is reparsed as a declaration
        if ((data.startsWith("!")) || (data.startsWith("?")))
        {
          org.jsoup.nodes.k element = HttpConnector.parse("<" + data.substring(1, data.length() - 1) + ">", m, h.c()).a(0);
          org.jsoup.nodes.v declaration = new org.jsoup.nodes.v(p.a(element.n()), data.startsWith("!"));
          declaration.m().a(element.m());
          insert = declaration;
        }
      }
    }
    a(insert);
  }
  
  void a(m doctypeToken)
  {
    org.jsoup.nodes.j doctype = new org.jsoup.nodes.j(p.a(doctypeToken.n()), doctypeToken.p(), doctypeToken.q());
    doctype.a_(doctypeToken.o());
    a(doctype);
  }
  
  @Override
  protected boolean a(j token)
  {
    switch (token.a)
    {
    case StartTag: 
      a(token.f());
      break;
    case EndTag: 
      a(token.h());
      break;
    case Character: 
      a(token.l());
      break;
    case Comment: 
      a(token.j());
      break;
    case Doctype: 
      a(token.d());
      break;
    // EOF needs no action, and any other type is reported through the helper; every token returns
    // true.
    case EOF: 
      break;
    default: 
      org.jsoup.helper.i.b("Unexpected token type: " + token.a);
    }
    return true;
  }
}
