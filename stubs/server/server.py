#!/usr/bin/env python3
# A stand-in for the library server and the sign-in services; it is not part of the app.
# It serves the files of a folder (www/ beside it, or the folder given as its argument) with
# Last-Modified, answering 304 to an If-Modified-Since no older than the file. A POST to
# /entitlement or /distribution with the form fields userName and password signs in an account
# listed in the file "accounts" beside it: 200 with {"token": ..., "userName": ...}; others get 401.
# It listens on localhost at the port of library_url in src/main/res/values/settings.xml.
# Start: python3 stubs/server/server.py [folder]
import functools
import http.server
import json
import os
import re
import secrets
import sys
import urllib.parse

HERE = os.path.dirname(os.path.abspath(__file__))
SETTINGS = os.path.join(HERE, "..", "..", "src", "main", "res", "values", "settings.xml")
SIGN_IN_PATHS = ("/entitlement", "/distribution")


def accounts():
    """The accounts file's user names and passwords: one account a line, # starts a comment."""
    with open(os.path.join(HERE, "accounts")) as f:
        lines = [line.split() for line in f if line.strip() and not line.startswith("#")]
    return {name: password for name, password in lines}


class Handler(http.server.SimpleHTTPRequestHandler):
    def do_POST(self):
        if self.path not in SIGN_IN_PATHS:
            self.send_error(404)
            return
        length = int(self.headers.get("Content-Length", 0))
        form = urllib.parse.parse_qs(self.rfile.read(length).decode("utf-8"))
        user = form.get("userName", [""])[0]
        if accounts().get(user) != form.get("password", [""])[0]:
            self.send_error(401, "The user name or password was refused")
            return
        body = json.dumps({"token": secrets.token_hex(16), "userName": user}).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


def main():
    with open(SETTINGS) as f:
        url = re.search(r'name="library_url">([^<]+)<', f.read()).group(1)
    port = urllib.parse.urlsplit(url).port
    folder = sys.argv[1] if len(sys.argv) > 1 else os.path.join(HERE, "www")
    server = http.server.ThreadingHTTPServer(("localhost", port), functools.partial(Handler, directory=folder))
    print("Stand-in server on http://localhost:%d/ serving %s" % (port, folder), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
