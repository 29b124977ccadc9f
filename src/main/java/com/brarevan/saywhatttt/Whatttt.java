/*
 * Serializable holder for the list of EmptyPages kept in save.bin. Its custom hooks write and read
 * only that list.
 */
package com.brarevan.saywhatttt;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class Whatttt implements Serializable{
	

	private static final long serialVersionUID = -4103181657501271386L;
	ArrayList<EmptyPages> emptyPages = new ArrayList<EmptyPages>(6);

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(emptyPages);
    }
    
    @SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    	// Deserialization does not run this class's field initializers, so this assignment is what
    	// sets the list.
    	emptyPages = (ArrayList<EmptyPages>) in.readObject();
    }
    
}
