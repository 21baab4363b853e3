"""Stand-in for the app's backend server (the real one can't be had here).

Serves the app's URLs under /bhatkal_app/apis/ from data.json beside this file and answers
each request from that data. Media paths in the data are made absolute on this host, which
has no media files: the app shows its placeholders for them. Each contact form is recorded
on this server's output.

    python3 stubs/server.py [port]      (default 8080)
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json")) as f:
    DATA = json.load(f)
API = "/bhatkal_app/apis/"


class Handler(BaseHTTPRequestHandler):
    def media(self, path):
        return "http://%s/bhatkal_app/%s" % (self.headers["Host"], path) if path else ""

    def answer(self, body, status=200):
        data = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        name = url.path[len(API):] if url.path.startswith(API) else None
        if name == "getcategory.php":
            self.answer({"valid": True, "category": [
                dict(c, categoryImage=self.media(c["categoryImage"])) for c in DATA["categories"]]})
        elif name == "getevent.php":
            self.answer({"valid": True, "events": [
                dict(e, bannerUrl=self.media(e["bannerUrl"])) for e in DATA["events"]]})
        elif name == "getcategoryimages.php":
            shops = [s for s in DATA["shops"] if s["categoryId"] == query.get("categoryid")]
            self.answer({"valid": True, "categoryimages": [
                {"shopId": s["shopId"], "shopName": s["shopName"], "contact_no": s["contact_no"],
                 "email": s["email"], "category_image": self.media(s["category_image"]),
                 "address": s["address"], "services": s["services"]} for s in shops]})
        elif name == "shop-details.php":
            shop = next((s for s in DATA["shops"] if s["shopId"] == query.get("shopId")), None)
            if shop is None:
                self.answer({"valid": False})
                return
            category = next(c for c in DATA["categories"] if c["categoryId"] == shop["categoryId"])
            details = {k: shop[k] for k in ("shopName", "address", "city", "country", "postcode",
                                            "contact_no", "services", "aadhar_no", "videoUrl")}
            details.update(person_email=shop["email"], categoryName=category["categoryName"],
                           mp3Url=self.media(shop["mp3Url"]),
                           gallery=[self.media(g) for g in shop["gallery"]])
            self.answer({"valid": True, "shopdetails": details})
        else:
            self.answer({"valid": False}, 404)

    def do_POST(self):
        if self.path != API + "contact.php":
            self.answer({"valid": False}, 404)
            return
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode()
        form = {k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()}
        print("contact: " + json.dumps(form, sort_keys=True), flush=True)
        self.answer({"valid": True,
                     "message": "Thank you %s, we will get back to you soon." % form.get("user_name", "")})


if __name__ == "__main__":
    server = HTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8080), Handler)
    print("listening on port %d" % server.server_port, flush=True)
    server.serve_forever()
